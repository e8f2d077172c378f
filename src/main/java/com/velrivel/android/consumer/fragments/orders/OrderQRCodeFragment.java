/*
 * Shows a QR code for one order. newInstance keeps the order in a plain field. onCreateView
 * inflates the layout, binds the image view through ButterKnife and calls setUpView. setUpView
 * encodes a custom-scheme URI holding the order id and store id as a 200x200 QR matrix, turns it
 * into a Bitmap, compresses that to JPEG bytes and lets Glide load the bytes into the view.
 * onDestroyView releases the bindings made in onCreateView.
 */
package com.velrivel.android.consumer.fragments.orders;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.velrivel.android.consumer.R;
import com.velrivel.android.consumer.model.orders.Order;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;

public class OrderQRCodeFragment extends Fragment {

    @BindView(R.id.qr_code) ImageView qr_code;
    /**
     * Weak so the fragment does not keep the activity alive. setUpView treats a null or cleared
     * reference as a reason to draw nothing.
     */
    private WeakReference<Context> context;

    /**
     * Set only by newInstance and not put in the arguments Bundle, so an instance the framework
     * recreates has a null order and setUpView returns early.
     */
    private Order order;
    private View rootView;
    Unbinder unbinder;

    /**
     * The caller must use this factory; the no-arg path leaves order null and the QR image empty.
     */
    public static OrderQRCodeFragment newInstance(Order order) {

        OrderQRCodeFragment orderQRCodeFragment =new OrderQRCodeFragment();
        orderQRCodeFragment.order = order;

        return orderQRCodeFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Captured before setUpView runs, because setUpView returns immediately while this is
        // still unset.
        context = new WeakReference<>(getActivity());
        rootView = inflater.inflate(R.layout.fragment_order_qr_code, container, false);
        // Kept so onDestroyView can clear the qr_code field; binding must come before setUpView or
        // qr_code is null when Glide targets it.
        unbinder = ButterKnife.bind(this, rootView);
        setUpView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Calling unbind a second time throws, because the binding class refuses to clear twice.
        unbinder.unbind();
    }

    private void setUpView(){
        if (context == null || context.get() == null) {
            return;
        }

        // With no order there is nothing to encode and the view stays blank.
        if (order == null) return;

        BarcodeFormat myFormat = BarcodeFormat.QR_CODE;
        // Each %s uses the getter's string form, so a null id or store id is written as "null" in
        // the URI rather than failing.
        String myText = String.format("freshopadmin://order?id=%s&store_id=%s", order.getId(), order.getStoreId());
        MultiFormatWriter writer = new MultiFormatWriter();
        try {
            // Encoding can throw, for example if the text cannot fit a QR code; that ends up in
            // the catch below and leaves the image empty.
            BitMatrix bitMatrix = writer.encode(myText, myFormat, 200, 200);
            BarcodeEncoder encoder = new BarcodeEncoder();
            Bitmap bitmap = encoder.createBitmap(bitMatrix);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The bitmap is written out as JPEG at quality 100 and then handed to Glide as raw
            // bytes for decoding.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

            byte[] byteArray = baos.toByteArray();
            // Glide.with(this) ties the load to this fragment's lifecycle, so a load still running
            // when the view is torn down is cancelled.
            Glide.with(this)
                    .asBitmap()
                    .load(byteArray)
                    .into(qr_code);
        }
        catch (Exception e){
            // Failures are only logged, and the screen shows no QR code.
            e.printStackTrace();
        }
    }
}

/*
 * Shows the details of one order: the store's name, address and phone, the time slot, the customer
 * contact, the delivery address and the instructions for the fulfillment type. newInstance puts
 * the order in a plain field, and onCreateView binds the layout and calls setUpView. setUpView
 * reads the store from Preferences on every use and fills or hides each section. It matches the
 * order's fulfillment type id, or its identifier for the address section, against string
 * resources.
 */
package com.velrivel.android.consumer.fragments.orders;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velrivel.android.consumer.R;
import com.velrivel.android.consumer.helper.DataHelper;
import com.velrivel.android.consumer.model.orders.Order;
import com.velrivel.android.consumer.utils.Preferences;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderDetailsFragment extends Fragment {

    @BindView(R.id.store_name)
    TextView store_name;
    @BindView(R.id.store_address_0)
    TextView store_address_0;
    @BindView(R.id.store_address_1)
    TextView store_address_1;
    @BindView(R.id.store_address_2)
    TextView store_address_2;
    @BindView(R.id.store_phone)
    TextView store_phone;
    @BindView(R.id.order_info_date_label)
    TextView order_info_date_label;
    @BindView(R.id.order_info_date)
    TextView order_info_date;
    @BindView(R.id.order_info_user_label)
    TextView order_info_user_label;
    @BindView(R.id.order_info_user)
    TextView order_info_user;
    @BindView(R.id.order_info_fulfillment_label)
    TextView order_info_fulfillment_label;
    @BindView(R.id.order_info_fulfillment)
    TextView order_info_fulfillment;
    @BindView(R.id.order_info_instructions)
    TextView order_info_instructions;
    @BindView(R.id.order_instructions_layout)
    LinearLayout order_instructions_layout;
    @BindView(R.id.l_delivery_address)
    LinearLayout l_delivery_address;
    @BindView(R.id.lbl_address)
    TextView lbl_address;
    @BindView(R.id.l_fulfillment_date)
    LinearLayout l_fulfillment_date;

    /**
     * Set only by newInstance and not kept in the arguments, so a fragment recreated by the system
     * has a null order and setUpView leaves the layout unfilled.
     */
    private Order order;

    private View rootView;
    Unbinder unbinder;

    private WeakReference<Context> context;

    public static OrderDetailsFragment newInstance(Order order) {
        OrderDetailsFragment orderDetailsFragment = new OrderDetailsFragment();
        orderDetailsFragment.order = order;
        return orderDetailsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = new WeakReference<>(getActivity());

        rootView = inflater.inflate(R.layout.fragment_order_details, container, false);
        // Released in onDestroyView; the bound views are valid only between these two calls.
        unbinder = ButterKnife.bind(this, rootView);

        setUpView();

        return rootView;
    }

    @Override
    public void onDestroyView() { super.onDestroyView();
        unbinder.unbind();
    }

    private void setUpView(){
        // Without an activity or an order nothing is filled, and the layout keeps its defaults.
        if (context == null || context.get() == null || order == null) return;

        // The fallback goes from type name to fulfillment to ""; the result replaces the
        // |fulfillmentTypeName| placeholder in three label strings below.
        String fulfillmentTypeName = order.getFulfillmentTypeName() != null ? order.getFulfillmentTypeName() :
                ( order.getFulfillment() != null ? order.getFulfillment() : "");

        //Store name and address
        store_name.setText(Preferences.getUserStore(context.get()).getName());
        // Each address line is hidden rather than left blank when its value is null or empty.
        if(!DataHelper.isNullOrEmpty(Preferences.getUserStore(context.get()).getAddress0())) {
            store_address_0.setText(Preferences.getUserStore(context.get()).getAddress0());
        }else {
            store_address_0.setVisibility(View.GONE);
        }
        if(!DataHelper.isNullOrEmpty(Preferences.getUserStore(context.get()).getAddress1())) {
            store_address_1.setText(Preferences.getUserStore(context.get()).getAddress1());
        }else {
            store_address_1.setVisibility(View.GONE);
        }
        // City gates the whole third line. City "Austin", state "TX" and postal "78701" give
        // "Austin, TX 78701"; with no state it becomes "Austin, 78701".
        if(!DataHelper.isNullOrEmpty(Preferences.getUserStore(context.get()).getCity())) {
            String address2 = "";
            address2 += !DataHelper.isNullOrEmpty(Preferences.getUserStore(context.get()).getCity()) ? Preferences.getUserStore(context.get()).getCity() + ", " : "";
            address2 += !DataHelper.isNullOrEmpty(Preferences.getUserStore(context.get()).getState()) ? Preferences.getUserStore(context.get()).getState() + " " : "";
            address2 += !DataHelper.isNullOrEmpty(Preferences.getUserStore(context.get()).getPostalCode()) ? Preferences.getUserStore(context.get()).getPostalCode() : "";
            store_address_2.setText(address2);
        }else {
            store_address_2.setVisibility(View.GONE);
        }
        //Store Phone
        store_phone.setText(DataHelper.markdownToHtml(Preferences.getUserStore(context.get()).getPhone()));
        //Order info date label
        String date_label = getResources().getString(R.string.order_info_date_label).replace("|fulfillmentTypeName|", fulfillmentTypeName);
        if(order_info_date_label != null) order_info_date_label.setText( date_label);
        //Order info date
        if( order.getOrderSlot() != null ){
            try {
                String slotStart = order.getOrderSlot().getSlotStart();
                SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date d = fmt.parse(slotStart);
                SimpleDateFormat fmtOut = new SimpleDateFormat("EEEE, MMMM d");
                SimpleDateFormat fmtOut2 = new SimpleDateFormat("h:mma");
                String formatted = fmtOut.format(d);
                String slot = formatted + " @ " + fmtOut2.format(d).toLowerCase();

                // Only delivery, drop off and drop ship slots with a non-empty end get " - " plus
                // the end time appended.
                if( (order.getFulfillmentTypeId().equals(getResources().getString(R.string.delivery_id)) ||
                        order.getFulfillmentTypeId().equals(getResources().getString(R.string.drop_off_id)) ||
                        order.getFulfillmentTypeId().equals(getResources().getString(R.string.drop_ship_id))) && !DataHelper.isNullOrEmpty(order.getOrderSlot().getSlotEnd())) {
                    slot += " - " + DataHelper.serverDateToDisplay(order.getOrderSlot().getSlotEnd(), "h:mma");
                }
                order_info_date.setText(slot);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //Order info user label
        String user_label = getResources().getString(R.string.order_info_user_label).replace("|fulfillmentTypeName|", fulfillmentTypeName);
        order_info_user_label.setText( user_label );
        //Order info user
        String user= order.getFulfillmentName() + "\n" + order.getFulfillmentEmail() + "\n" + order.getFulfillmentPhone();

        order_info_user.setText(user);
        if( order.getFulfillmentTypeIdentifier().equals ( getResources().getString(R.string.actual_drop_ship_identifier) )
                || order.getFulfillmentTypeIdentifier().equals( getResources().getString(R.string.actual_delivery_identifier) )) {
            String address = "";
            address += String.format("%s\n", order.getDelivery_address_1());
            address += (!DataHelper.isNullOrEmpty(order.getDelivery_address_2()) ? order.getDelivery_address_2() + "\n" : "");
            address += String.format("%s, %s %s", order.getDelivery_city(), order.getDelivery_state(), order.getDelivery_postal_code());
            lbl_address.setText(address);
            l_delivery_address.setVisibility(View.VISIBLE);
        }else{
            l_delivery_address.setVisibility(View.GONE);
        }
        //Order info fulfillment label
        String fulfillment_label = getResources().getString(R.string.order_info_fulfillment_label).replace("|fulfillmentTypeName|", fulfillmentTypeName);
        order_info_fulfillment_label.setText(fulfillment_label);
        order_info_fulfillment.setText(order.getFulfillmentNote());
        //Order instructions for the fulfillment type
        String ffid = order.getFulfillmentTypeId();
        if( ffid.equals(getResources().getString(R.string.pickup_id)) ){
            order_instructions_layout.setVisibility(View.VISIBLE);
            if(order_info_instructions != null) order_info_instructions.setText( DataHelper.markdownToHtml(Preferences.getUserStore(context.get()).getPickupOrderInstructionsMd()));
        }else if( ffid.equals(getResources().getString(R.string.delivery_id)) ){
            order_instructions_layout.setVisibility(View.VISIBLE);
            if(order_info_instructions != null) order_info_instructions.setText( DataHelper.markdownToHtml(Preferences.getUserStore(context.get()).getDeliveryOrderInstructionsMd()));
        }else if( ffid.equals(getResources().getString(R.string.drop_off_id)) ){
            order_instructions_layout.setVisibility(View.VISIBLE);
            if(order_info_instructions != null) order_info_instructions.setText( DataHelper.markdownToHtml(Preferences.getUserStore(context.get()).getDropOffOrderInstructionsMd()));
        }else if( ffid.equals(getResources().getString(R.string.drop_ship_id)) ){
            order_instructions_layout.setVisibility(View.VISIBLE);
            if(order_info_instructions != null) order_info_instructions.setText( DataHelper.markdownToHtml(Preferences.getUserStore(context.get()).getDropShipOrderInstructionsMd()));
        }else if( ffid.equals(getResources().getString(R.string.quick_order_id)) ){
            order_instructions_layout.setVisibility(View.VISIBLE);
            if(order_info_instructions != null) order_info_instructions.setText( DataHelper.markdownToHtml(Preferences.getUserStore(context.get()).getQuickOrderOrderInstructionsMd()));
        }else{
            order_instructions_layout.setVisibility(View.GONE);
        }

        // Drop ship hides the fulfillment date row, even though the slot text above may already
        // have been filled in.
        if( order.getFulfillmentTypeId().equals(getResources().getString(R.string.drop_ship_id) ) ) {
            l_fulfillment_date.setVisibility(View.GONE);
        }
    }
}

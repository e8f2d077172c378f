package com.velrivel.android.consumer.fragments.products;

import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrivel.android.consumer.helper.DataHelper;
import com.velrivel.android.consumer.model.products.Product;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.util.List;

class ProductShowcaseFragment$8
implements NumberPicker.OnValueChangeListener {
    final ProductShowcaseFragment this$0;
    final List val$data;
    final List val$displayValues;
    final RecyclerView.ViewHolder val$holder1;
    final int val$pos;
    final TextView val$pickerSize;
    final Product val$product;
    final SimpleTooltip val$tooltip;

    ProductShowcaseFragment$8(ProductShowcaseFragment productShowcaseFragment, TextView textView, Product product, SimpleTooltip simpleTooltip, RecyclerView.ViewHolder viewHolder, List list, int n, List list2) {
        this.this$0 = productShowcaseFragment;
        this.val$pickerSize = textView;
        this.val$product = product;
        this.val$tooltip = simpleTooltip;
        this.val$holder1 = viewHolder;
        this.val$data = list;
        this.val$pos = n;
        this.val$displayValues = list2;
    }

    /**
     * n2 is the value just picked. Plural label above 1, singular label at exactly 1, hidden at 0,
     * then the product size as a fallback, else hidden. Null or empty labels fall through.
     */
    @Override
    public void onValueChange(NumberPicker numberPicker, int n, int n2) {
        if (this.val$pickerSize != null) {
            if (n2 > 1 && !DataHelper.isNullOrEmpty(this.val$product.getQuantityLabel())) {
                this.val$pickerSize.setText((CharSequence)this.val$product.getQuantityLabel());
                // setVisibility takes View constants: 0 is VISIBLE, 8 is GONE.
                this.val$pickerSize.setVisibility(0);
            } else if (n2 == 1 && !DataHelper.isNullOrEmpty(this.val$product.getQuantityLabelSingular())) {
                this.val$pickerSize.setText((CharSequence)this.val$product.getQuantityLabelSingular());
                this.val$pickerSize.setVisibility(0);
            } else if (n2 == 0) {
                this.val$pickerSize.setText((CharSequence)"");
                this.val$pickerSize.setVisibility(8);
            } else if (!DataHelper.isNullOrEmpty(this.val$product.getSize())) {
                this.val$pickerSize.setText((CharSequence)this.val$product.getSize());
                this.val$pickerSize.setVisibility(0);
            } else {
                this.val$pickerSize.setText((CharSequence)"");
                this.val$pickerSize.setVisibility(8);
            }
        }
        // Each change installs a fresh listener holding n2, so only a tap applies the last picked
        // value to the list; intermediate values are never committed.
        numberPicker.setOnClickListener(new ProductShowcaseFragment$8$1(this, n2));
    }

}

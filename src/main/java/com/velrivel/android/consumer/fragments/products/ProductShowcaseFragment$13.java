package com.velrivel.android.consumer.fragments.products;

import android.widget.NumberPicker;
import android.widget.TextView;

import com.velrivel.android.consumer.adapter.ProductGridAdapter;
import com.velrivel.android.consumer.helper.DataHelper;
import com.velrivel.android.consumer.model.products.Product;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.util.List;

class ProductShowcaseFragment$13
implements NumberPicker.OnValueChangeListener {
    final ProductShowcaseFragment this$0;
    final List val$displayValues;
    final ProductGridAdapter.CustomViewHolder val$holder;
    final int val$position;
    final TextView val$pickerSize;
    final Product val$product;
    final SimpleTooltip val$tooltip;

    ProductShowcaseFragment$13(ProductShowcaseFragment productShowcaseFragment, TextView textView, Product product, SimpleTooltip simpleTooltip, ProductGridAdapter.CustomViewHolder customViewHolder, int n, List list) {
        this.this$0 = productShowcaseFragment;
        this.val$pickerSize = textView;
        this.val$product = product;
        this.val$tooltip = simpleTooltip;
        this.val$holder = customViewHolder;
        this.val$position = n;
        this.val$displayValues = list;
    }

    /**
     * n2 is the new picker value. Label order: above 1 with a plural label, exactly 1 with a
     * singular label, 0 hides it, otherwise the product size, else hidden.
     */
    @Override
    public void onValueChange(NumberPicker numberPicker, int n, int n2) {
        if (this.val$pickerSize != null) {
            if (n2 > 1 && !DataHelper.isNullOrEmpty(this.val$product.getQuantityLabel())) {
                this.val$pickerSize.setText((CharSequence)this.val$product.getQuantityLabel());
                // 0 is View.VISIBLE and 8 is View.GONE, so a hidden label takes no space.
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
        // The listener is replaced on every change, so a tap commits only the latest value.
        // Scrolling the picker alone changes nothing in the grid.
        numberPicker.setOnClickListener(new ProductShowcaseFragment$13$1(this, n2));
    }

}

package com.velrivel.android.consumer.fragments.products;

import android.view.View;

class ProductShowcaseFragment$13$1
implements View.OnClickListener {
    final ProductShowcaseFragment$13 this$1;
    final int val$newVal;

    ProductShowcaseFragment$13$1(ProductShowcaseFragment$13 productShowcaseFragment$13, int n) {
        this.this$1 = productShowcaseFragment$13;
        this.val$newVal = n;
    }

    /**
     * The tooltip is dismissed first. Picker value 0 removes the product from the grid, and no
     * displayValues entry is read for it.
     */
    @Override
    public void onClick(View object) {
        this.this$1.val$tooltip.dismiss();
        if (this.val$newVal == 0) {
            this.this$1.this$0.removeFromListGrid(this.this$1.val$holder, this.this$1.val$product, this.this$1.val$position);
            return;
        }
        // Any other value is an index into val$displayValues, parsed as the new quantity. For
        // example, "1.5" gives 1.5; a non-numeric entry throws NumberFormatException.
        Object value = this.this$1.val$displayValues.get(this.val$newVal);
        double d = Double.parseDouble((String)value);
        this.this$1.this$0.changeQtyInListGrid(this.this$1.val$holder, this.this$1.val$product, this.this$1.val$position, d);
    }
}

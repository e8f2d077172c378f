package com.velrivel.android.consumer.fragments.products;

import android.view.View;

class ProductShowcaseFragment$8$1
implements View.OnClickListener {
    final ProductShowcaseFragment$8 this$1;
    final int val$newVal;

    ProductShowcaseFragment$8$1(ProductShowcaseFragment$8 productShowcaseFragment$8, int n) {
        this.this$1 = productShowcaseFragment$8;
        this.val$newVal = n;
    }

    /**
     * The tooltip is always dismissed first. Value 0 removes the product from val$data through
     * removeFromList, without reading any display value.
     */
    @Override
    public void onClick(View object) {
        this.this$1.val$tooltip.dismiss();
        if (this.val$newVal == 0) {
            this.this$1.this$0.removeFromList(this.this$1.val$holder1, this.this$1.val$product, this.this$1.val$data, this.this$1.val$pos);
            return;
        }
        // Other values index val$displayValues, and the string there is parsed as the quantity.
        // For example, "2" gives 2.0; a non-numeric string throws NumberFormatException.
        Object value = this.this$1.val$displayValues.get(this.val$newVal);
        double d = Double.parseDouble((String)value);
        this.this$1.this$0.changeQtyInList(this.this$1.val$holder1, this.this$1.val$product, this.this$1.val$data, this.this$1.val$pos, d);
    }
}

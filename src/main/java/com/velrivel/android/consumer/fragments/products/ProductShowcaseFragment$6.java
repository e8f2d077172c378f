package com.velrivel.android.consumer.fragments.products;

import com.velrivel.android.consumer.adapter.DepartmentsAdapter;
import com.velrivel.android.consumer.model.products.Product;

class ProductShowcaseFragment$6
implements Runnable {
    final ProductShowcaseFragment this$0;
    final Product val$emptyProduct;
    final int val$position;

    ProductShowcaseFragment$6(ProductShowcaseFragment productShowcaseFragment, Product product, int n) {
        this.this$0 = productShowcaseFragment;
        this.val$emptyProduct = product;
        this.val$position = n;
    }

    /**
     * Casts whatever adapter.get() holds to DepartmentsAdapter and inserts the placeholder at
     * val$position. Any other adapter type throws ClassCastException.
     */
    @Override
    public void run() {
        ((DepartmentsAdapter)this.this$0.adapter.get()).addEmptyProduct(this.val$emptyProduct, this.val$position);
    }
}

package com.velrivel.android.consumer.fragments.products;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velrivel.android.consumer.ProductSearchResultsActivity;

class ProductShowcaseFragment$5
implements View.OnClickListener {
    final ProductShowcaseFragment this$0;

    ProductShowcaseFragment$5(ProductShowcaseFragment productShowcaseFragment) {
        this.this$0 = productShowcaseFragment;
    }

    @Override
    public void onClick(View object) {
        // Commas are stripped from the tapped suggestion before it becomes the query. For example,
        // "milk, whole" becomes "milk whole".
        String query = ((TextView)object).getText().toString().trim().replace(",", "");
        // A results activity already hosting this fragment is finished, so the new one takes its
        // place.
        if (this.this$0.getActivity() != null && this.this$0.getActivity() instanceof ProductSearchResultsActivity) {
            this.this$0.getActivity().finish();
        }
        Intent intent = new Intent((Context)this.this$0.mContext.get(), ProductSearchResultsActivity.class);
        intent.putExtra("search.products.suggestion.item.name", query);
        // At the root no department is passed.
        intent.putExtra("department", this.this$0.isRoot() ? null : this.this$0.currentDepartment);
        // The result comes back with request code 6.
        this.this$0.startActivityForResult(intent, 6);
    }
}

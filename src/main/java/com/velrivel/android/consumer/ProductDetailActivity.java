package com.velrivel.android.consumer;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velrivel.android.consumer.api.services.VelrivelService;
import com.velrivel.android.consumer.api.services.VelrivelServiceLists;
import com.velrivel.android.consumer.api.services.VelrivelServiceOrders;
import com.velrivel.android.consumer.api.services.VelrivelServiceProducts;
import com.velrivel.android.consumer.fragments.products.NutritionFragment;
import com.velrivel.android.consumer.helper.DataHelper;
import com.velrivel.android.consumer.model.orders.Order;
import com.velrivel.android.consumer.model.orders.OrderItem;
import com.velrivel.android.consumer.model.orders.OrderItems;
import com.velrivel.android.consumer.model.products.Product;
import com.velrivel.android.consumer.model.shopping.ShoppingList;
import com.velrivel.android.consumer.model.shopping.listitems.ShoppingListItems;
import com.velrivel.android.consumer.model.store.ImageConfig;
import com.velrivel.android.consumer.model.store.Store;
import com.velrivel.android.consumer.utils.Params;
import com.velrivel.android.consumer.utils.Preferences;
import com.velrivel.android.consumer.utils.Theme;

import rx.Observable;

/**
 * A product ("product"): its details and nutrition, and its quantity on the "order" when one is
 * given, else on the active list, which "add", "+" and "-" change. RESULT_OK tells the caller
 * that the quantity changed.
 */
public class ProductDetailActivity extends BaseActivity {

    private Product product;
    private Store store;
    private ShoppingList activeList;
    private ShoppingListItems listItems;
    private Order order;
    private OrderItems orderItems;
    private TextView quantity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        setUpToolbar();
        product = getIntent().getParcelableExtra("product");
        order = getIntent().getParcelableExtra("order");
        store = Preferences.getUserStore(this);
        quantity = findViewById(R.id.quantity);
        findViewById(R.id.add).setOnClickListener(v -> change(1));
        findViewById(R.id.more).setOnClickListener(v -> change(1));
        findViewById(R.id.less).setOnClickListener(v -> change(-1));
        show();
        hud.show();
        subscriptionCall = VelrivelService.service(Observable.zip(
                VelrivelServiceProducts.getProduct(this, product.getId(), store.getId()), items(), (details, items) -> details), details -> {
            product = details;
            Theme.hudDismiss(hud);
            show();
            if (product.getNutritions() != null && product.getNutritions().size() > 0) {
                getSupportFragmentManager().beginTransaction().replace(R.id.nutrition, NutritionFragment.newInstance(product)).commit();
            }
        }, this::failed);
    }

    private void show() {
        setTitle(product.getName());
        ((TextView) findViewById(R.id.name)).setText(product.getName());
        boolean sale = !DataHelper.isNullOrEmpty(product.getSalePrice());
        TextView price = findViewById(R.id.price);
        price.setText(sale ? product.getSalePrice() : product.getPrice());
        price.setTextColor(sale ? Theme.saleColor : Theme.grayDarkerColor);
        TextView regularPrice = findViewById(R.id.regular_price);
        regularPrice.setText(product.getPrice());
        regularPrice.setVisibility(sale ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.size)).setText(product.getSize());
        ((TextView) findViewById(R.id.description)).setText(product.getDescription() == null ? "" : DataHelper.markdownToHtml(product.getDescription()));
        ImageConfig images = store.getImageConfig();
        if (images != null && product.getCoverImage() != null) {
            Glide.with(this).load(images.mediumUrl(product.getCoverImage())).into((ImageView) findViewById(R.id.image));
        }
        double onList = quantity();
        findViewById(R.id.add).setVisibility((listItems != null || orderItems != null) && onList == 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.l_quantity).setVisibility(onList > 0 ? View.VISIBLE : View.GONE);
        quantity.setText(DataHelper.formatDouble(onList));
    }

    private double quantity() {
        return order == null ? product.getQuantityInTheList(listItems) : product.getQuantity(orderItems);
    }

    /** The items of the order, or else of the active list, kept for the quantity shown. */
    private Observable<Object> items() {
        return order != null
                ? VelrivelServiceOrders.getOrderItems(this, order.getId()).doOnNext(items -> orderItems = items).cast(Object.class)
                : VelrivelServiceLists.getActiveList(this, store.getId(), Preferences.getActiveListId(this))
                .doOnNext(list -> activeList = list)
                .flatMap(list -> VelrivelServiceLists.getListItems(this, list.getId()))
                .doOnNext(items -> listItems = items).cast(Object.class);
    }

    /** One quantity step more (1) or less (-1) on the order or the list; none left takes it off. */
    private void change(int steps) {
        double next = quantity() + steps * DataHelper.productQuantityStep(product.getQuantityStep());
        Observable<?> call;
        if (order != null) {
            OrderItem item = DataHelper.findByProduct(orderItems, product);
            Params<String, String> params = new Params<>(this);
            params.put("order_id", order.getId());
            params.put("product_id", product.getId());
            params.put("quantity", String.valueOf(next));
            call = item == null ? VelrivelServiceOrders.createOrderItem(this, params)
                    : next <= 0 ? VelrivelServiceOrders.deleteOrderItem(this, item.getId(), new Params<>(this))
                    : VelrivelServiceOrders.updateOrderItem(this, item.getId(), params);
        } else {
            call = VelrivelServiceLists.setQuantity(this, activeList.getId(), listItems, product, next);
        }
        hud.show();
        subscriptionCall = VelrivelService.service(call.flatMap(changed -> items()), items -> {
            Theme.hudDismiss(hud);
            setResult(RESULT_OK);
            show();
        }, this::failed);
    }
}

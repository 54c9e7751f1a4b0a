/*
 * Extends PrintingDefault3Activity so that its inherited view fields are bound from print_layout
 * and its buttons call print, sendLink and closePrint. onCreate swaps in this instance's
 * OnViewChangedNotifier while init_ registers the activity as its listener, then restores the
 * previous notifier and sets the layout. Each setContentView override then notifies the listener,
 * so onViewChanged looks up every view, wires the clicks and finally calls afterView. The fields
 * are filled only once a layout is set, which happens after super.onCreate returns. IntentBuilder_
 * starts the activity from a Context or from either Fragment type.
 */
package printer;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import vision.pocketpconline.R;

public final class PrintingDefault3Activity_
    extends PrintingDefault3Activity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PrintingDefault3Activity_() {
    }

    public void onCreate(Bundle savedInstanceState) {
        // While this notifier is current, the registration in init_ attaches this activity to it.
        // Restoring the previous one afterwards keeps objects created during super.onCreate from
        // registering here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate means onViewChanged, and with it afterView, runs
        // only once the superclass setup is done.
        setContentView(R.layout.print_layout);
    }

    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * The three intent factories differ only in the source they start from; IntentBuilder_ decides
     * how each one launches.
     */
    public static PrintingDefault3Activity_.IntentBuilder_ intent(Context context) {
        return new PrintingDefault3Activity_.IntentBuilder_(context);
    }

    public static PrintingDefault3Activity_.IntentBuilder_ intent(Fragment fragment) {
        return new PrintingDefault3Activity_.IntentBuilder_(fragment);
    }

    public static PrintingDefault3Activity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new PrintingDefault3Activity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null when the current layout lacks the id, and each cast throws if
        // the view found has another type.
        rl_top_panel = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_top_panel));
        ll_ret_layout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_ret_layout));
        ll_header_invoice = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_header_invoice));
        ll_lineitem_header = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_lineitem_header));
        ll_header_return_invoice = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_header_return_invoice));
        ll_ret_lineitem_header = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_ret_lineitem_header));
        // This field is bound to the ll_invoice_number_header id, not to an id matching its own
        // name.
        ll_invoice_layout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_invoice_number_header));
        rc_lineitems = ((RecyclerView) hasViews.internalFindViewById(R.id.rc_lineitems));
        rc_ret_lineitems = ((RecyclerView) hasViews.internalFindViewById(R.id.rc_ret_lineitems));
        tv_buyercode = ((TextView) hasViews.internalFindViewById(R.id.tv_buyercode));
        tv_sum_amount = ((TextView) hasViews.internalFindViewById(R.id.tv_sum_amount));
        tv_sum_check_amount_factor = ((TextView) hasViews.internalFindViewById(R.id.tv_sum_check_amount_factor));
        tv_sum_discount = ((TextView) hasViews.internalFindViewById(R.id.tv_sum_discount));
        tv_avarez = ((TextView) hasViews.internalFindViewById(R.id.tv_avarez));
        tv_pure_amount = ((TextView) hasViews.internalFindViewById(R.id.tv_pure_amount));
        tv_sum_ret_amount = ((TextView) hasViews.internalFindViewById(R.id.tv_sum_ret_amount));
        tv_sum_ret_total_amount = ((TextView) hasViews.internalFindViewById(R.id.tv_sum_ret_total_amount));
        tv_sum_ret_discount = ((TextView) hasViews.internalFindViewById(R.id.tv_sum_ret_discount));
        tv_sum_ret_avarez = ((TextView) hasViews.internalFindViewById(R.id.tv_sum_ret_avarez));
        nested_scroll = ((ScrollView) hasViews.internalFindViewById(R.id.nested_scroll));
        tv_sum_return_amount = ((TextView) hasViews.internalFindViewById(R.id.tv_sum_return_amount));
        tv_bedehi_from_factor = ((TextView) hasViews.internalFindViewById(R.id.tv_bedehi_from_factor));
        tv_sum_orders = ((TextView) hasViews.internalFindViewById(R.id.tv_sum_orders));
        tv_ret_payable_amount = ((TextView) hasViews.internalFindViewById(R.id.tv_ret_payable_amount));
        btn_print = ((Button) hasViews.internalFindViewById(R.id.btn_print));
        tv_sum_cash_amount = ((TextView) hasViews.internalFindViewById(R.id.tv_sum_cash_amount));
        tv_sum_cash_amount2 = ((TextView) hasViews.internalFindViewById(R.id.tv_sum_cash_amount2));
        tv_sum_pos_amount_factor = ((TextView) hasViews.internalFindViewById(R.id.tv_sum_pos_amount_factor));
        tv_sum_check_amount = ((TextView) hasViews.internalFindViewById(R.id.tv_sum_check_amount));
        tv_sum_reciept_amount = ((TextView) hasViews.internalFindViewById(R.id.tv_sum_reciept_amount));
        tv_sum_discount_tasvie_amount = ((TextView) hasViews.internalFindViewById(R.id.tv_sum_discount_tasvie_amount));
        tv_sum_payable_customer_amount = ((TextView) hasViews.internalFindViewById(R.id.tv_sum_payable_customer_amount));
        tv_time_print = ((TextView) hasViews.internalFindViewById(R.id.tv_time_print));
        tv_customer_title = ((TextView) hasViews.internalFindViewById(R.id.tv_customer_title));
        tv_title_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title_title));
        tv_invoice_number_title = ((TextView) hasViews.internalFindViewById(R.id.tv_invoice_number_title));
        tv_quantity_label = ((TextView) hasViews.internalFindViewById(R.id.tv_quantity_label));
        ll_logo = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_logo));
        logo = ((ImageView) hasViews.internalFindViewById(R.id.logo));
        logo2 = ((ImageView) hasViews.internalFindViewById(R.id.logo2));
        tv_logo_title = ((TextView) hasViews.internalFindViewById(R.id.tv_logo_title));
        tv_mande = ((TextView) hasViews.internalFindViewById(R.id.tv_mande));
        tv_total_mande = ((TextView) hasViews.internalFindViewById(R.id.tv_total_mande));
        tv_last_mande = ((TextView) hasViews.internalFindViewById(R.id.tv_last_mande));
        tv_slogon = ((TextView) hasViews.internalFindViewById(R.id.tv_slogon));
        btn_send_link = ((Button) hasViews.internalFindViewById(R.id.btn_send_link));
        // The close button is kept only as a local View because it needs nothing beyond a click
        // listener.
        View view_btn_close = hasViews.internalFindViewById(R.id.btn_close);
        // Listeners are attached only to buttons present in the layout, so a layout without one of
        // them still binds.
        if (btn_print!= null) {
            btn_print.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PrintingDefault3Activity_.this.print();
                }

            });
        }
        if (btn_send_link!= null) {
            btn_send_link.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PrintingDefault3Activity_.this.sendLink();
                }

            });
        }
        if (view_btn_close!= null) {
            view_btn_close.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PrintingDefault3Activity_.this.closePrint();
                }

            });
        }
        // Called last so that afterView can rely on every field above and all click listeners
        // being set.
        afterView();
    }

    /**
     * Intent builder.
     */

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PrintingDefault3Activity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, by whichever constructor was used. startForResult checks
         * them to pick what launches the activity.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PrintingDefault3Activity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the builder's context, and the fragment itself
            // is kept so that results return to it.
            super(fragment.getActivity(), PrintingDefault3Activity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), PrintingDefault3Activity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launch order is support fragment first, then framework fragment, then an
            // Activity context. A plain Context cannot receive results, so it only starts the
            // activity and requestCode goes unused.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_!= null) {
                    // The options bundle is passed only from Jelly Bean on, where the overload
                    // taking it exists.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            // The returned starter wraps the same context used for the launch.
            return new PostActivityStarter(context);
        }

    }

}

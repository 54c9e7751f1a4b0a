/*
 * Fills the view fields of PrintingDeafultActivity from the print_layout layout, attaches its
 * print, send-link and close handlers, then calls afterView. onCreate makes this activity's own
 * OnViewChangedNotifier current while init_ and the parent's onCreate run, restores the previous
 * notifier, and only then sets the content view. Every setContentView overload fires that
 * notifier, which calls onViewChanged to look up each view by id. The nested IntentBuilder_ builds
 * an Intent for this class and launches it from a context, a platform fragment or a support
 * fragment.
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

public final class PrintingDeafultActivity_
    extends PrintingDeafultActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Belongs to this instance. It fires after each setContentView, and onViewChanged runs because
     * init_ registered this activity while the notifier was current.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes onViewChangedNotifier_ the current static notifier and keeps the one it replaced.
        // Registrations made during init_ and the parent's onCreate therefore attach to this
        // activity, not to whichever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must run while our notifier is current; otherwise onViewChanged is never registered and
        // no field or click handler is ever set.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the earlier notifier back, so registrations made later elsewhere do not land on
        // this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after super.onCreate, so the parent's onCreate sees every view field still null.
        // This call fires the notifier, which leads to onViewChanged and afterView.
        setContentView(R.layout.print_layout);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong type fails only at the caller's assignment. For
        // example, binding a TextView id into a Button field throws ClassCastException in
        // onViewChanged. The result is null if the id is not in the current layout.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super means the new hierarchy already exists. Calling any setContentView
        // again rebinds every field and runs afterView again.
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
     * Each factory returns a new builder aimed at this class. The overload chosen decides which
     * branch startForResult takes.
     */
    public static PrintingDeafultActivity_.IntentBuilder_ intent(Context context) {
        return new PrintingDeafultActivity_.IntentBuilder_(context);
    }

    public static PrintingDeafultActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new PrintingDeafultActivity_.IntentBuilder_(fragment);
    }

    public static PrintingDeafultActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new PrintingDeafultActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup gives null when the id is absent from the layout just set. The fields are
        // inherited, so the parent sees them filled once this method returns.
        rl_top_panel = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_top_panel));
        ll_ret_layout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_ret_layout));
        ll_header_invoice = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_header_invoice));
        ll_lineitem_header = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_lineitem_header));
        ll_header_return_invoice = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_header_return_invoice));
        ll_ret_lineitem_header = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_ret_lineitem_header));
        // The field name and the id name differ here: ll_invoice_layout is bound from
        // ll_invoice_number_header.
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
        btn_send_link = ((Button) hasViews.internalFindViewById(R.id.btn_send_link));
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
        ll_logo = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_logo));
        logo = ((ImageView) hasViews.internalFindViewById(R.id.logo));
        logo2 = ((ImageView) hasViews.internalFindViewById(R.id.logo2));
        tv_logo_title = ((TextView) hasViews.internalFindViewById(R.id.tv_logo_title));
        tv_mande = ((TextView) hasViews.internalFindViewById(R.id.tv_mande));
        tv_total_mande = ((TextView) hasViews.internalFindViewById(R.id.tv_total_mande));
        tv_last_mande = ((TextView) hasViews.internalFindViewById(R.id.tv_last_mande));
        tv_slogon = ((TextView) hasViews.internalFindViewById(R.id.tv_slogon));
        // btn_close is held only in this local variable. The parent gets no field for it, only the
        // closePrint callback.
        View _view = hasViews.internalFindViewById(R.id.btn_close);
        // Handlers are attached only to buttons found in the layout. A missing button leaves its
        // action unreachable without throwing.
        if (btn_print!= null) {
            btn_print.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PrintingDeafultActivity_.this.print();
                }

            }
            );
        }
        if (btn_send_link!= null) {
            btn_send_link.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PrintingDeafultActivity_.this.sendLink();
                }

            }
            );
        }
        if (_view!= null) {
            _view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PrintingDeafultActivity_.this.closePrint();
                }

            }
            );
        }
        // Called last, after all fields and handlers are set, so afterView can rely on every view
        // this layout provides.
        afterView();
    }

    /**
     * The base builder already holds an intent for this class. Extras and options added through it
     * are what startForResult sends, as intent and lastOptions.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<PrintingDeafultActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, depending on the constructor. When both are null, the
         * launch goes through the context.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PrintingDeafultActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context, and the fragment is kept so that
            // startForResult launches from the fragment itself.
            super(fragment.getActivity(), PrintingDeafultActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), PrintingDeafultActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of precedence: support fragment, then platform fragment, then an Activity
            // context, then any other context.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_!= null) {
                    // The options overload exists only from JELLY_BEAN onward. On older versions
                    // lastOptions is dropped.
                    if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    // A context that is not an Activity has no startActivityForResult, so the else
                    // branch starts plainly and ignores requestCode.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            // Returned whichever branch ran, and built from the builder's context, not from the
            // fragment.
            return new PostActivityStarter(context);
        }

    }

}

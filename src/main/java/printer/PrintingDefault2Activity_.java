/*
 * Fills the view fields of PrintingDefault2Activity from the print_layout2 layout, wires the
 * print, send-link and close buttons to its methods, and then calls afterView. This layout also
 * binds extra views such as tv_fdate_title, tv_address_title and tv_sum_quantity. During onCreate,
 * this instance's notifier stands in as the current one around init_ and the parent's onCreate, so
 * the registration is captured; the layout is set afterwards. Each setContentView overload then
 * fires the notifier, which runs onViewChanged. IntentBuilder_ starts this class from a context, a
 * platform fragment or a support fragment.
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

public final class PrintingDefault2Activity_
    extends PrintingDefault2Activity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity. It is fired after each content view change and reaches
     * onViewChanged through the registration made in init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in our notifier and remembers the old one. Only registrations made between this
        // line and the restore below attach here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Has to run inside that window. Registering after the restore would leave this activity
        // off the notifier that setContentView fires, and every field would stay null.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the earlier notifier so that unrelated registrations made later are not
        // captured by this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Comes after the parent's onCreate, so code there runs before any view field is bound.
        // This call fires onViewChanged and, through it, afterView.
        setContentView(R.layout.print_layout2);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The unchecked cast defers any type mismatch to the assignment in onViewChanged, where it
        // surfaces as ClassCastException. A missing id yields null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Adds this activity to whichever notifier is current at the time. onCreate ensures that
        // is onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires only after the parent has inflated the layout, so the lookups find the new views.
        // A repeated call rebinds fields and reruns afterView.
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
     * Static factories. The source chosen here, whether context, fragment or support fragment,
     * fixes the launch branch later taken in startForResult.
     */
    public static PrintingDefault2Activity_.IntentBuilder_ intent(Context context) {
        return new PrintingDefault2Activity_.IntentBuilder_(context);
    }

    public static PrintingDefault2Activity_.IntentBuilder_ intent(Fragment fragment) {
        return new PrintingDefault2Activity_.IntentBuilder_(fragment);
    }

    public static PrintingDefault2Activity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new PrintingDefault2Activity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups read the layout currently set. An id the layout lacks leaves its inherited field
        // null rather than failing.
        rl_top_panel = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_top_panel));
        ll_ret_layout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_ret_layout));
        ll_header_invoice = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_header_invoice));
        ll_lineitem_header = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_lineitem_header));
        ll_header_return_invoice = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_header_return_invoice));
        ll_ret_lineitem_header = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_ret_lineitem_header));
        // Bound from id ll_invoice_number_header despite the field's different name.
        ll_invoice_layout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_invoice_number_header));
        rc_lineitems = ((RecyclerView) hasViews.internalFindViewById(R.id.rc_lineitems));
        rc_ret_lineitems = ((RecyclerView) hasViews.internalFindViewById(R.id.rc_ret_lineitems));
        tv_buyercode = ((TextView) hasViews.internalFindViewById(R.id.tv_buyercode));
        tv_sum_amount = ((TextView) hasViews.internalFindViewById(R.id.tv_sum_amount));
        tv_sum_check_amount_factor = ((TextView) hasViews.internalFindViewById(R.id.tv_sum_check_amount_factor));
        tv_sum_discount_tasvie_amount = ((TextView) hasViews.internalFindViewById(R.id.tv_sum_discount_tasvie_amount));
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
        tv_sum_payable_customer_amount = ((TextView) hasViews.internalFindViewById(R.id.tv_sum_payable_customer_amount));
        tv_time_print = ((TextView) hasViews.internalFindViewById(R.id.tv_time_print));
        tv_customer_title = ((TextView) hasViews.internalFindViewById(R.id.tv_customer_title));
        tv_title_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title_title));
        tv_invoice_number_title = ((TextView) hasViews.internalFindViewById(R.id.tv_invoice_number_title));
        // The bindings from here through tv_pure_amount_not_naghdi fill fields that only this
        // print_layout2 binding sets.
        tv_fdate_title = ((TextView) hasViews.internalFindViewById(R.id.tv_fdate_title));
        tv_address_title = ((TextView) hasViews.internalFindViewById(R.id.tv_address_title));
        tv_sum_quantity = ((TextView) hasViews.internalFindViewById(R.id.tv_sum_quantity));
        tv_sum_discount_hajmi = ((TextView) hasViews.internalFindViewById(R.id.tv_sum_discount_hajmi));
        tv_sum_discount_naghdi = ((TextView) hasViews.internalFindViewById(R.id.tv_sum_discount_naghdi));
        tv_pure_amount_not_naghdi = ((TextView) hasViews.internalFindViewById(R.id.tv_pure_amount_not_naghdi));
        btn_send_link = ((Button) hasViews.internalFindViewById(R.id.btn_send_link));
        ll_logo = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_logo));
        logo = ((ImageView) hasViews.internalFindViewById(R.id.logo));
        logo2 = ((ImageView) hasViews.internalFindViewById(R.id.logo2));
        tv_logo_title = ((TextView) hasViews.internalFindViewById(R.id.tv_logo_title));
        tv_mande = ((TextView) hasViews.internalFindViewById(R.id.tv_mande));
        tv_total_mande = ((TextView) hasViews.internalFindViewById(R.id.tv_total_mande));
        tv_last_mande = ((TextView) hasViews.internalFindViewById(R.id.tv_last_mande));
        tv_slogon = ((TextView) hasViews.internalFindViewById(R.id.tv_slogon));
        // The close button is not stored in a field. Only its click handler, which calls
        // closePrint, connects it to the parent.
        View _view = hasViews.internalFindViewById(R.id.btn_close);
        // Each handler is attached only when its view exists. A layout without the button simply
        // has no such action, and nothing throws.
        if (btn_print!= null) {
            btn_print.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PrintingDefault2Activity_.this.print();
                }

            }
            );
        }
        if (btn_send_link!= null) {
            btn_send_link.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PrintingDefault2Activity_.this.sendLink();
                }

            }
            );
        }
        if (_view!= null) {
            _view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PrintingDefault2Activity_.this.closePrint();
                }

            }
            );
        }
        // Last step, so afterView runs with every lookup and click handler already in place. It
        // reruns on every later setContentView.
        afterView();
    }

    /**
     * The intent and lastOptions used below come from the base builder, which targets this class.
     * Extras and options set through it are what gets launched.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<PrintingDefault2Activity_.IntentBuilder_>
    {

        /**
         * Set by the constructor used, at most one of them. Both null selects the context-based
         * branches.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PrintingDefault2Activity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the host activity of the fragment as the builder's context, and keeps the
            // fragment so the launch starts from it.
            super(fragment.getActivity(), PrintingDefault2Activity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            // Same as above for a support fragment, which takes precedence in startForResult.
            super(fragment.getActivity(), PrintingDefault2Activity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checked first, then the platform fragment, then whether the context is an Activity,
            // then any other context.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_!= null) {
                    // Below JELLY_BEAN the overload without options is used, so lastOptions has no
                    // effect there.
                    if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    // Only an Activity context can launch with a request code. Other contexts
                    // start the activity without one, and requestCode is unused on that path.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // Same version split as above. Options are passed only from JELLY_BEAN
                        // onward.
                        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            // A PostActivityStarter built from the builder's context is returned whichever branch
            // launched the activity.
            return new PostActivityStarter(context);
        }

    }

}

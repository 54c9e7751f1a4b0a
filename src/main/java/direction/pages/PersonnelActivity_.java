/*
 * Extends PersonnelActivity with the view and extra wiring that its annotations ask for. onCreate
 * reads the from_chooser extra, then sets the personnel layout. Any setContentView call triggers
 * onViewChanged, which looks up the views, attaches the click and text listeners and finally calls
 * after(). IntentBuilder_ starts this class from a context, a platform fragment or an androidx
 * fragment, and can carry the from_chooser flag.
 */
package direction.pages;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import vision.pocketpconline.R;

public final class PersonnelActivity_ extends PersonnelActivity
    implements HasViews, OnViewChangedListener {

  /**
   * The same key is used by injectExtras_ and by the builder's fromChooser, so both read and write
   * one extra.
   */
  public static final String FROM_CHOOSER_EXTRA = "from_chooser";

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This activity's notifier is swapped in so that the registration in init_ lands on it. The
    // previous notifier is put back after super.onCreate so that other screens are not affected.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Goes through the overridden setContentView, which notifies onViewChanged and so runs
    // after().
    setContentView(R.layout.personnel_activity);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    // Registers with whichever notifier is current, which at this point is onViewChangedNotifier_.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectExtras_();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Every overload notifies, so views are looked up again and after() runs again each time the
    // content is replaced.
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

  public static PersonnelActivity_.IntentBuilder_ intent(Context context) {
    return new PersonnelActivity_.IntentBuilder_(context);
  }

  public static PersonnelActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new PersonnelActivity_.IntentBuilder_(fragment);
  }

  public static PersonnelActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
    return new PersonnelActivity_.IntentBuilder_(fragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // An id missing from the layout leaves its field null; only the button and the watcher below
    // are checked for null.
    container = (ViewGroup) hasViews.internalFindViewById(R.id.container);
    toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
    resultZero = hasViews.internalFindViewById(R.id.result_zero);
    searchET = (EditText) hasViews.internalFindViewById(R.id.search_et);
    View view_show_all_btn = hasViews.internalFindViewById(R.id.show_all_btn);
    if (view_show_all_btn!= null) {
      view_show_all_btn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          PersonnelActivity_.this.showAllBtnClick();
        }
      });
    }
    // This is the same view as searchET, looked up again as a TextView to attach the watcher.
    TextView textView_search_et = (TextView) hasViews.internalFindViewById(R.id.search_et);
    if (textView_search_et!= null) {
      textView_search_et.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
          // Only afterTextChanged is forwarded, so each edit restarts the search delay exactly
          // once.
          PersonnelActivity_.this.searchETChange();
        }
      });
    }
    // Runs last, once container, toolbar and searchET have been assigned, because after() uses all
    // of them.
    after();
  }

  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    // When there are no extras or the key is absent, fromChooser keeps its default of false.
    if (extras_ != null) {
      if (extras_.containsKey(FROM_CHOOSER_EXTRA)) {
        fromChooser = extras_.getBoolean(FROM_CHOOSER_EXTRA);
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Keeps fromChooser in step whenever the activity's intent is replaced.
    injectExtras_();
  }

  public static class IntentBuilder_ extends ActivityIntentBuilder<PersonnelActivity_.IntentBuilder_> {

    private Fragment fragment_;

    private androidx.fragment.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, PersonnelActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), PersonnelActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      // The fragment's activity serves as the context, and the fragment is kept so the result goes
      // back to it.
      super(fragment.getActivity(), PersonnelActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Tries an androidx fragment first, then a platform fragment, then an activity context. A
      // plain context cannot receive a result, so it starts the activity normally and requestCode
      // is lost.
      if (fragmentSupport_ != null) {
        fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
      } else {
        if (fragment_ != null) {
          // The overload that takes an options bundle needs API level 16 (JELLY_BEAN); older
          // versions drop lastOptions.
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
      return new PostActivityStarter(context);
    }

    public PersonnelActivity_.IntentBuilder_ fromChooser(boolean fromChooser) {
      // Stores the flag under the key that injectExtras_ reads on the other side.
      return super.extra(FROM_CHOOSER_EXTRA, fromChooser);
    }
  }
}

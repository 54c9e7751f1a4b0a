/*
 * Hosts the settings screen as a tab strip over a swipeable pager, and picks one of two fixed page
 * sets depending on whether VisionUtil.isAdmin() is true. onCreate builds the pages array and adds
 * the tabs in the same index order, so a tab position and a pager position refer to the same page.
 * The tab listener and a page-change listener keep the two in step in both directions. After a
 * delayed jump to the last page, the wait overlay is hidden. Back presses are routed into the
 * label-management page's own back stack while that page is showing.
 */
package setting.pages;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telnoria.library.AppendLog;

import it.neokree.materialtabs.MaterialTab;
import it.neokree.materialtabs.MaterialTabHost;
import it.neokree.materialtabs.MaterialTabListener;

import net.teltator.Utils.VisionUtil;

import product.pages.Fragments.FragmentManageLabels;

import vision.pocketpconline.R;

public class SettingBaseActivity extends AppCompatActivity implements MaterialTabListener
{

    protected ViewPager pager;
    protected ViewPagerAdapter pagerAdapter;
    protected MaterialTabHost tabHost;
    protected View layout_wait;
    /**
     * Number of pages for the current role, 9 or 5. getCount returns it, so it must be set before
     * the adapter is attached.
     */
    protected int tabsCount=0;
    /**
     * Fragment instances created once in onCreate; the adapter hands out these same objects rather
     * than building new ones.
     */
    Fragment[] pages;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try
        {
            setContentView(R.layout.setting_base_activity);
            tabHost = (MaterialTabHost)findViewById(android.R.id.tabhost);
            pager=(ViewPager)findViewById(R.id.pager);
            layout_wait=findViewById(R.id.layout_wait);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            // Two page sets: admins get nine tabs, and everyone else gets five, starting with
            // support and label management.
            if(VisionUtil.isAdmin())
            {
                pages=new Fragment[9];
                pages[0]=new Setting_Print_Tab();
                pages[1]=new SettingFontTab();
                pages[2]=new SettingOrderTab();
                pages[3]=new SettingGPSTab();
                pages[4]=new SettingSendTab();
                pages[5]=new SettingWebServiceTab();
                pages[6]=new SettingSMSTab();
                pages[7]=new SettingFtpTab();
                pages[8]=new SettingDeviceInfoTab();
                // Tabs are created in a different order than they are added. Only the addTab order
                // below decides each tab's position, and that order must match the pages indices.
                MaterialTab tabftp=tabHost.newTab().setText("FTP").setTabListener(this);
                MaterialTab tabsms=tabHost.newTab().setText("SMS").setTabListener(this);
                MaterialTab tabweb=tabHost.newTab().setText("Web Service").setTabListener(this);
                MaterialTab tabsend=tabHost.newTab().setText("نحوه ارسال").setTabListener(this);
                MaterialTab tabgps=tabHost.newTab().setText("GPS").setTabListener(this);
                MaterialTab tabrec=tabHost.newTab().setText("ثبت سفارش").setTabListener(this);
                MaterialTab tabfont=tabHost.newTab().setText("اندازه فونت").setTabListener(this);
                MaterialTab tabprint=tabHost.newTab().setText("چاپ").setTabListener(this);
                // Marks the print tab active before it is added, so position 0 starts out
                // selected.
                tabprint.activateTab();
                MaterialTab tabDeviceInfo=tabHost.newTab().setText("DeviceInfo").setTabListener(this);
                tabHost.addTab(tabprint);//0
                tabHost.addTab(tabfont);//1
                tabHost.addTab(tabrec);//2
                tabHost.addTab(tabgps);//3
                tabHost.addTab(tabsend);//4
                tabHost.addTab(tabweb);//5
                tabHost.addTab(tabsms);//6
                tabHost.addTab(tabftp);//7
                tabHost.addTab(tabDeviceInfo);//8
                tabsCount=9;
            }
            else
            {
                // Index 1 in this set holds the FragmentManageLabels instance that onBackPressed
                // looks for.
                pages=new Fragment[5];
                pages[0]=new SettingSupportTab();
                pages[1]=FragmentManageLabels.newInstance();
                pages[2]=new Setting_Print_Tab();
                pages[3]=new SettingFontTab();
                pages[4]=new SettingSendTab();
                MaterialTab tabsend=tabHost.newTab().setText("نحوه ارسال").setTabListener(this);
                MaterialTab tabfont=tabHost.newTab().setText("اندازه فونت").setTabListener(this);
                MaterialTab tabprint=tabHost.newTab().setText("چاپ").setTabListener(this);
                MaterialTab tabsuppor=tabHost.newTab().setText("گروه بندی تصاویر کالاها").setTabListener(this);
                MaterialTab tabSupport=tabHost.newTab().setText("پشتیبانی").setTabListener(this);
                tabHost.addTab(tabSupport);//0
                tabHost.addTab(tabsuppor);//1
                tabHost.addTab(tabprint);//2
                tabHost.addTab(tabfont);//3
                tabHost.addTab(tabsend);//4
                tabsCount=5;
            }

            // Attached only after pages and tabsCount are filled in, because the adapter reads
            // both.
            pagerAdapter=new ViewPagerAdapter(getSupportFragmentManager());
            pager.setAdapter(pagerAdapter);
            // Pager-to-tabs half of the sync: swiping highlights the matching tab, and
            // onTabSelected does the reverse.
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
            {
                @Override
                public void onPageSelected(int position)
                {
                    tabHost.setSelectedNavigationItem(position);
                }
            });

            // After 500 ms the pager jumps without animation to the last page: index 8
            // (DeviceInfo) for admins, index 4 (the send tab) otherwise. The wait overlay is
            // hidden 500 ms after that, so it covers roughly the first second.
            tabHost.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    pager.setCurrentItem(tabsCount-1, false);
                    tabHost.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            layout_wait.setVisibility(View.GONE);
                        }
                    }, 500);

                }
            }, 500);
        }
        catch (Exception e)
        {
            // A failure while building the screen is logged and shown as a toast, and the activity
            // stays open with whatever was set up before the error.
            AppendLog.appendLogForce(e);
            Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onTabSelected(MaterialTab tab)
    {
        // Tabs-to-pager sync; the positions line up because the tabs were added in pages index
        // order.
        pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabReselected(MaterialTab tab)
    {

    }

    @Override
    public void onTabUnselected(MaterialTab tab)
    {

    }

    /**
     * Supplies the pre-built fragments. FragmentStatePagerAdapter may request a page again after
     * destroying it, and getItem returns the same instance each time.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter
    {

        public ViewPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(int num)
        {
            // Re-reads the role here instead of using the array length. Each case returns the slot
            // with its own index, and in the admin branch position 7 is reached through default.
            // For example, non-admin position 4 hits default and returns pages[4].
            if(VisionUtil.isAdmin())
            {
                switch (num)
                {
                    case 0:
                        return pages[0];
                    case 1:
                        return pages[1];
                    case 2:
                        return pages[2];
                    case 3:
                        return pages[3];
                    case 4:
                        return pages[4];
                    case 5:
                        return pages[5];
                    case 6:
                        return pages[6];
                    case 8:
                        return pages[8];
                    default:
                        return pages[7];
                }
            }
            else
            {
                switch (num)
                {
                    case 0:
                        return pages[0];
                    case 1:
                        return pages[1];
                    case 2:
                        return pages[2];
                    case 3:
                        return pages[3];
                    default:
                        return pages[4];
                }
            }
        }

        @Override
        public int getCount()
        {
            return tabsCount;
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // pages[1] is FragmentManageLabels only in the non-admin set, so for admins this test
            // fails and back behaves as usual.
            if (pager.getCurrentItem() == 1 && pages[1] instanceof FragmentManageLabels) {
                // When the label page's child back stack does not hold exactly one entry, back
                // pops one child level instead of leaving. At exactly one entry, the activity
                // handles back normally.
                if (pages[1].getChildFragmentManager().getBackStackEntryCount() != 1) {
                    pages[1].getChildFragmentManager().popBackStackImmediate();
                } else {
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        } catch (Exception ex) {
            // If anything in this routing throws, the stack trace is printed and normal back
            // handling still runs.
            ex.printStackTrace();
            super.onBackPressed();
        }
    }

}

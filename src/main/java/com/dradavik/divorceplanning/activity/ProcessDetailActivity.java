/*
 * Shows one process, passed in the intent with an operation code, across three swipeable tabs for
 * its data, its type and its history. onCreate reads the operation and the record, builds the
 * three fragments around them, and adds them to a pager adapter in the same order as the tabs, so
 * tab position i and page i always refer to the same fragment. Two listeners keep tabs and pager
 * in step: picking a tab moves the pager and closes the keyboard, and swiping to a page selects
 * its tab.
 */
package com.dradavik.divorceplanning.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.dradavik.divorceplanning.R;

import app.listing.HistoricListFragment;
import app.listing.ProcessFragment;
import app.listing.RecordListFragment;
import app.listing.TypeFragment;
import app.divorce.model.SurveyRecord;
import app.ui.BaseActivity;
import app.ui.MultiItemListener;
import app.ui.MultiResultCallback;

import java.util.ArrayList;

/**
 * Individual data management activity.
 *
 * Shows the process data, type and history in three tabs.
 */
public class ProcessDetailActivity extends BaseActivity {

    public static final int DEFAULT_FLAG = 0;

    // UI elements
    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    public ProcessFragment dataFragment;
    public TypeFragment typeFragment;
    public HistoricListFragment historicFragment;

    // Data elements
    public SurveyRecord item;

    /**
     * Pager adapter over a fixed list of fragment instances built by the activity. Each position
     * returns the stored instance rather than a new one, so the page count equals the number of
     * addFragment calls.
     */
    public static final class ProcessDetailTabAdapter extends FragmentStateAdapter {

        public final ArrayList fragments = new ArrayList<>();

        public ProcessDetailTabAdapter(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public final int getItemCount() {
            return this.fragments.size();
        }

        @Override
        public final Fragment createFragment(int position) {
            return (Fragment)this.fragments.get(position);
        }

        /**
         * Appends a page. The call order sets the page order, which has to match the order in
         * which the tabs are added.
         */
        public final void addFragment(RecordListFragment fragment) {
            this.fragments.add(fragment);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The tabs' fragments take their process in their constructor, so the system cannot rebuild
        // them: they are not restored, and the lines below build them again from the intent.
        super.onCreate(null);
        preventScreenshots();
        setContentView(R.layout.activity_process_detail);
        setupToolbar(findViewById(R.id.toolbar));

        getSupportActionBar().setTitle(R.string.process_title_detail);

        /* Read operation from intent:
        U: update selected item
        D: delete selected item
        */
        operation = getIntent().getStringExtra("OPERATION");
        // Without an operation the screen has nothing to show, so it closes before any fragment is
        // built.
        if(operation == null){
            finish(); // Programming error
            return;
        }

        // Read the selected item from the intent
        item = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
            getIntent().getSerializableExtra("MODE", SurveyRecord.class) :
            (SurveyRecord) getIntent().getSerializableExtra("MODE");

        // Create fragments with operation and data
        dataFragment = new ProcessFragment(operation, item);
        // Only the data tab gets success and error listeners, and only the history tab gets a
        // callback; the type tab receives just the operation and the record.
        dataFragment.setSuccessListener(new MultiItemListener(3, this));
        dataFragment.setErrorListener(new MultiItemListener(3, this));
        typeFragment = new TypeFragment(operation, item);
        historicFragment = new HistoricListFragment(operation, item);
        historicFragment.setCallback(new MultiResultCallback(1, this));

        // Create the viewpager navigation elements
        viewPager = findViewById(R.id.viewpager);
        // Nor does the pager look for the saved pages.
        viewPager.setSaveEnabled(false);
        // Fragments go in as data, type, history, the same order as tab1 to tab3 below.
        ProcessDetailTabAdapter tabAdapter = new ProcessDetailTabAdapter(this);
        tabAdapter.addFragment(dataFragment);
        tabAdapter.addFragment(typeFragment);
        tabAdapter.addFragment(historicFragment);
        tabLayout = findViewById(R.id.tabs);

        // The tabs are created by hand rather than through a mediator, which is why the two
        // listeners below must keep tab and page selection in step.
        TabLayout.Tab tab1 = tabLayout.newTab();
        tab1.setText(R.string.tab_data);
        tabLayout.addTab(tab1);
        TabLayout.Tab tab2 = tabLayout.newTab();
        tab2.setText(R.string.tab_type);
        tabLayout.addTab(tab2);
        TabLayout.Tab tab3 = tabLayout.newTab();
        tab3.setText(R.string.tab_historic);
        tabLayout.addTab(tab3);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public final void onTabSelected(TabLayout.Tab tab) {
                ProcessDetailActivity.this.viewPager.setCurrentItem(tab.getPosition());
                // closeKeyboard gets the focused view, or a new unattached view when nothing has
                // focus, so it never receives null.
                View currentFocus = getCurrentFocus();
                closeKeyboard(currentFocus == null ?
                    new View(ProcessDetailActivity.this) :
                    currentFocus);
            }

            @Override
            public final void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public final void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Keep the selected tab in sync with the visible page
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public final void onPageSelected(int position) {
                TabLayout layout = ProcessDetailActivity.this.tabLayout;
                TabLayout.Tab tab;
                // A position outside the tab range selects a null tab instead of calling getTabAt
                // with a bad index.
                if (position >= 0 && position < layout.getTabCount()) {
                    tab = layout.getTabAt(position);
                } else {
                    tab = null;
                }
                layout.selectTab(tab, true);
            }
        });
        viewPager.setAdapter(tabAdapter);
    }
}

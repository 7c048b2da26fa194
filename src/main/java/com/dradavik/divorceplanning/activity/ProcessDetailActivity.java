package com.dradavik.divorceplanning.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.e1_2;
import androidx.fragment.app.r;
import androidx.fragment.app.x_2;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.dradavik.divorceplanning.R;

import app.listing.HistoricListFragment;
import app.listing.ProcessFragment;
import app.listing.RecordListFragment;
import app.listing.TypeFragment;
import app.divorce.model.SurveyRecord;
import ui.BaseActivity;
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
     * Pages are served from a list. The page count is the list size and the page order is
     * insertion order, which must match the order the tabs are added in onCreate.
     */
    public static final class ProcessDetailTabAdapter extends FragmentStateAdapter {

        public final ArrayList fragments = new ArrayList<>();

        public ProcessDetailTabAdapter(x_2 activity) {
            super(activity);
        }

        @Override
        public final int c() {
            return this.fragments.size();
        }

        @Override
        public final r q(int position) {
            return (r)this.fragments.get(position);
        }

        public final void addFragment(RecordListFragment fragment) {
            this.fragments.add(fragment);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preventScreenshots();
        setContentView(R.layout.activity_process_detail);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));

        getAppBar().setTitle(R.string.process_title_detail);

        /* Read operation from intent:
        U: update selected item
        D: delete selected item
        */
        operation = getIntent().getStringExtra("OPERATION");
        // Without an operation the screen cannot choose between update and delete, so it closes.
        // The item is not checked: if the "MODE" extra is missing, the fragments receive null.
        if(operation == null){
            finish(); // Programming error
            return;
        }

        // Read the selected item from the intent
        item = Build.VERSION.SDK_INT >= 33 ?
            getIntent().getSerializableExtra("MODE", SurveyRecord.class) :
            (SurveyRecord) getIntent().getSerializableExtra("MODE");

        // Create fragments with operation and data
        dataFragment = new ProcessFragment(operation, item);
        // All three fragments are built from the same operation and item.
        dataFragment.setSuccessListener(new e1_2(5, this));
        dataFragment.setErrorListener(new MultiItemListener(3, this));
        typeFragment = new TypeFragment(operation, item);
        historicFragment = new HistoricListFragment(operation, item);
        historicFragment.setCallback(new MultiResultCallback(1, this));

        // Create the viewpager navigation elements
        viewPager = findViewById(R.id.viewpager);
        ProcessDetailTabAdapter tabAdapter = new ProcessDetailTabAdapter(this);
        // Pages are added in the same order as the tabs below (data, type, history), so a tab's
        // position is also its page index.
        tabAdapter.addFragment(dataFragment);
        tabAdapter.addFragment(typeFragment);
        tabAdapter.addFragment(historicFragment);
        tabLayout = findViewById(R.id.tabs);

        TabLayout.f tab1 = tabLayout.h();
        tab1.a(R.string.tab_data);
        tabLayout.b(tab1);
        TabLayout.f tab2 = tabLayout.h();
        tab2.a(R.string.tab_type);
        tabLayout.b(tab2);
        TabLayout.f tab3 = tabLayout.h();
        tab3.a(R.string.tab_historic);
        tabLayout.b(tab3);

        // The handler with code moves the pager to the page for the chosen tab and hides the
        // keyboard. When nothing has focus, a new View stands in for the focused one. The other
        // two callbacks do nothing.
        tabLayout.a(new TabLayout.d_2() {

            @Override
            public final void c(TabLayout.f tab) {
                ProcessDetailActivity.this.viewPager.setCurrentItem(tab.d);
                View currentFocus = getCurrentFocus();
                closeKeyboard(currentFocus == null ?
                    new View(ProcessDetailActivity.this) :
                    currentFocus);
            }

            @Override
            public final void a() {
            }

            @Override
            public final void b() {
            }
        });

        // Keep the selected tab in sync with the visible page
        viewPager.a(new ViewPager2.e_2() {

            @Override
            public final void c(int position) {
                TabLayout layout = ProcessDetailActivity.this.tabLayout;
                TabLayout.f tab;
                // An out-of-range position selects a null tab rather than indexing past the tab
                // list.
                if (position >= 0 && position < layout.getTabCount()) {
                    tab = layout.h_3.get(position);
                } else {
                    tab = null;
                }
                layout.j(tab, true);
            }
        });
        // The adapter is set last, after both listeners are registered.
        viewPager.setAdapter(tabAdapter);
    }
}

package com.dradavik.divorceplanning.activity;

import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.lookup.TypeIndexLookup;

import com.google.android.material.tabs.TabLayout;
import com.dradavik.divorceplanning.R;

import app.ui.BaseActivity;
import app.ui.OfficeStrategyListener;
import app.ui.DialogCallbackListener;
import app.ui.StrategyDetailCallback;

import app.database.BaseTable;
import app.database.StrategyTable;

import app.divorce.model.OptionItem;

import app.listing.ActionsListFragment;
import app.listing.RecordListFragment;
import app.listing.StrategyFragment;

import java.util.ArrayList;

/**
 * Two-tab detail view of one OptionItem: a data fragment and an actions fragment in a ViewPager2,
 * with the tabs driving the pager.
 */
public class StrategyDetailActivity extends BaseActivity
{
    public static final int DEFAULT_CODE = 0;

    public ViewPager2 pager;
    public TabLayout tabLayout;

    public StrategyFragment dataFragment;
    public ActionsListFragment actionsFragment;

    public OptionItem strategy;

    // Store the current status of the strategy when it differs from the saved one
    @Override
    public final void onExitAction()
    {
        if (strategy == null)
            return;

        // Both the lookup and the update use the strategy's id. strategy.order only decides whether
        // the write happens.
        TypeIndexLookup typeLookup =
                new TypeIndexLookup(getApplicationContext());
        int storeType = typeLookup.findIndex(strategy.id);
        String pointer;
        // pointer:1 marks a lookup failure and pointer:2 a failed update. Both end in the single
        // showError call with the stored error text.
        if (!typeLookup.ok)
        {
            pointer = " pointer:1 [";
        }
        else
        {
            // Equal types mean there is nothing to store.
            if (strategy.order == storeType)
                return;

            typeLookup.ok = true;
            BaseTable strategyBase = new StrategyTable((Context) typeLookup.context);
            try
            {
                strategyBase.ok = true;
                ContentValues values = new ContentValues();
                values.put("TBSTRATE_STATUS", Integer.valueOf(storeType));
                String[] args = {String.valueOf(strategy.id)};
                // Any exception from the update is caught and recorded as ok false with its
                // message, which is copied back to typeLookup below.
                strategyBase.writableDatabase.update("TBSTRATE", values, "id=?", args);
                strategyBase.writableDatabase.close();
            }
            catch (Exception e)
            {
                strategyBase.ok = false;
                strategyBase.errorMessage = e.getMessage();
                e.printStackTrace();
            }
            typeLookup.errorMessage = strategyBase.errorMessage;
            typeLookup.ok = strategyBase.ok;
            if (typeLookup.ok)
            {
                // After a successful write, notifyChangeResult runs and no error is shown.
                notifyChangeResult();
                return;
            }
            pointer = " pointer:2 [";
        }
        showError(new StringBuilder(pointer).append((String) typeLookup.errorMessage).append("]").toString());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // The tabs' fragments take their strategy in their constructor, so the system cannot rebuild
        // them: they are not restored, and the lines below build them again from the intent.
        super.onCreate(null);
        super.preventScreenshots();

        setContentView(R.layout.activity_strategy_detail);

        Toolbar toolbar = findViewById(R.id.toolbar);
        super.setupToolbar(toolbar);

        getSupportActionBar().setTitle(R.string.strategy_title_detail);

        operation = getIntent().getStringExtra("OPERATION");
        // Without OPERATION or MODE the screen closes before any fragment is built.
        if (operation == null)
        {
            finish();
            return;
        }

        strategy = (OptionItem) getIntent().getSerializableExtra("MODE");
        // The second read replaces the first. It uses the typed overload on API 33 and up, where
        // the untyped one is deprecated.
        strategy = (OptionItem) (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? getIntent().getSerializableExtra("MODE", OptionItem.class)
                : getIntent().getSerializableExtra("MODE"));

        if (strategy == null)
        {
            finish();
            return;
        }

        dataFragment = new StrategyFragment(operation, strategy);
        dataFragment.setSuccessListener(new OfficeStrategyListener(this));
        dataFragment.setErrorListener(new DialogCallbackListener(4, this));

        actionsFragment = new ActionsListFragment(operation, strategy);
        actionsFragment.setCallback(new StrategyDetailCallback(this, 3));

        pager = findViewById(R.id.viewpager);
        // Nor does the pager look for the saved pages.
        pager.setSaveEnabled(false);

        // Page order follows addFragment order, with data at 0 and actions at 1. This matches the
        // order in which the two tabs are added below.
        StrategyPagerAdapter pagerAdapter = new StrategyPagerAdapter(this);
        pagerAdapter.addFragment(dataFragment);
        pagerAdapter.addFragment(actionsFragment);

        pager.setAdapter(pagerAdapter);

        tabLayout = findViewById(R.id.tabs);

        TabLayout tabLayout2 = tabLayout;
        TabLayout.Tab dataTab = tabLayout2.newTab();
        dataTab.setText(R.string.tab_data);
        tabLayout2.addTab(dataTab);

        TabLayout tabLayout3 = tabLayout;
        TabLayout.Tab actionsTab = tabLayout3.newTab();
        actionsTab.setText(R.string.tab_actions);
        tabLayout3.addTab(actionsTab);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}

            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                // Selecting a tab moves the pager and closes the keyboard. This relies on tabs and
                // pages being added in the same order.
                pager.setCurrentItem(tab.getPosition());

                View v = getCurrentFocus();
                if (v == null)
                    v = new View(StrategyDetailActivity.this);
                closeKeyboard(v);
            }
        });
    }

    /**
     * Holds fragments in insertion order. createFragment returns the stored instance instead of
     * building a new one, so each position always maps to the same object.
     */
    public static final class StrategyPagerAdapter extends FragmentStateAdapter
    {
        public final ArrayList fragments = new ArrayList();

        public StrategyPagerAdapter(FragmentActivity fragmentActivity)
        {
            super(fragmentActivity);
        }

        @Override
        public final int getItemCount()
        {
            return fragments.size();
        }

        @Override
        public final Fragment createFragment(int position)
        {
            return (Fragment) fragments.get(position);
        }

        public final void addFragment(RecordListFragment fragment)
        {
            fragments.add(fragment);
        }
    }
}

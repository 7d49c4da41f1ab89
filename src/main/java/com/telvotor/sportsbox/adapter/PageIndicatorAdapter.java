/*
 * Builds the tab views of a MagicIndicator CommonNavigator from PageIndicatorBean entries and ties
 * each tab to the ViewPager. getTitleView is called per index, and the selection listener set
 * there swaps the icon and the title colour. A click only moves the pager to that tab's index.
 */
package com.telvotor.sportsbox.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvotor.sportsbox.R;
import com.telvotor.sportsbox.model.PageIndicatorBean;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import java.util.List;

/**
 * One tab per bean: its icon over its title. The selected tab shows the _sel icon, and a tap on a
 * tab shows its page.
 */
public class PageIndicatorAdapter extends CommonNavigatorAdapter {

    /**
     * Read by index in both getCount and getTitleView, so the two must see the same list.
     */
    private List<PageIndicatorBean> mBeans;
    private ViewPager mViewPager;

    public PageIndicatorAdapter(List<PageIndicatorBean> beans, ViewPager viewPager) {
        mBeans = beans;
        mViewPager = viewPager;
    }

    @Override
    public int getCount() {
        return mBeans.size();
    }

    /**
     * index is final because the click listener created below uses it later to choose the page.
     */
    @Override
    public IPagerTitleView getTitleView(final Context context, final int index) {
        final PageIndicatorBean bean = mBeans.get(index);
        CommonPagerTitleView titleView = new CommonPagerTitleView(context);
        titleView.setContentView(R.layout.view_page_indicator);
        // Both views come from the inflated view_page_indicator layout. They are final so the
        // selection callbacks can change them after this method returns.
        final ImageView ivIcon = titleView.findViewById(R.id.iv_indicator_icon);
        final TextView tvTitle = titleView.findViewById(R.id.tv_indicator_title);
        tvTitle.setText(bean.getTitle());
        // The callbacks' own index parameter shadows the outer one and is not read. The captured
        // bean alone decides which icon is shown.
        titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onSelected(int index, int totalCount) {
                ivIcon.setImageResource(bean.getSelectedImageID());
                tvTitle.setTextColor(ContextCompat.getColor(context, R.color.text_green));
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                ivIcon.setImageResource(bean.getUnSelectedImageID());
                tvTitle.setTextColor(ContextCompat.getColor(context, R.color.unselected_selectdate));
            }
        });
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only switches the page; the tab's icon and colour change when the selection
                // callbacks run.
                mViewPager.setCurrentItem(index);
            }
        });
        return titleView;
    }
}

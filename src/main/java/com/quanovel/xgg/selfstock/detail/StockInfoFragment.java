/*
 * Shows a stock's company profile, shareholders and equity, main income sources and dividends as
 * four sections filled from one request. onViewCreated finds the views, draws them once from the
 * current introSet, then requests data. StockInfoCallback stores the parsed set and calls
 * refreshViews again. Each section is hidden when its list is empty; otherwise it gets one
 * inflated row per item. stock and introSet are kept across state saves.
 */
package com.quanovel.xgg.selfstock.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanovel.common.ApiParams;
import com.quanovel.common.BaseStockFragment;
import com.quanovel.common.data.Stock;
import com.quanovel.common.data.StockIntroItem;
import com.quanovel.common.data.StockIntroDividend;
import com.quanovel.common.data.StockIntroSet;
import com.quanovel.library.SaveState;
import com.quanovel.library.util.ViewUtils;
import com.quanovel.search.R;

import java.util.Map;

public class StockInfoFragment extends BaseStockFragment {

	private LinearLayout contentLayout;
	// 公司简介
	private LinearLayout companyProfileLayout;
	private LinearLayout companyProfileItemLayout;
	// 股东股本
	private LinearLayout shareholdersEquityLayout;
	private LinearLayout shareholdersEquityItemLayout;
	private LinearLayout shareholdersEquityClickLayout;
	// 主要收入来源
	private LinearLayout mainIncomeLayout;
	private LinearLayout mainIncomeItemLayout;
	// 分红派息
	private LinearLayout dividendLayout;
	private LinearLayout dividendItemLayout;

	/**
	 * Read from the STOCK argument; its toString is sent as the code request parameter.
	 */
	@SaveState
	Stock stock;

	/**
	 * refreshViews calls isEmpty and iterates all four lists, so this default and any parsed set
	 * must hold non-null lists.
	 */
	@SaveState
	StockIntroSet introSet = new StockIntroSet();

	@Override public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Unlike StockRankFragment, this runs even after a restore, so the argument value replaces
		// any saved stock.
		stock = getArguments().getParcelable("STOCK");
	}

	@Nullable @Override public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_stock_detail_info, container, false);
	}

	@Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Order matters: the views must be found before refreshViews touches them. The first
		// render from the empty or restored introSet shows before the request result replaces it.
		injectViews();
		refreshViews();
		loadData();
	}

	private void injectViews() {
		contentLayout = (LinearLayout) findView(R.id.content_layout);
		companyProfileLayout = (LinearLayout) findView(R.id.company_profile_layout);
		companyProfileItemLayout = (LinearLayout) findView(R.id.company_profile_item_layout);
		shareholdersEquityLayout = (LinearLayout) findView(R.id.shareholders_equity_layout);
		shareholdersEquityItemLayout = (LinearLayout) findView(R.id.shareholders_equity_item_layout);
		shareholdersEquityClickLayout = (LinearLayout) findView(R.id.shareholders_equity_item_layout_click);
		mainIncomeLayout = (LinearLayout) findView(R.id.main_income_layout);
		mainIncomeItemLayout = (LinearLayout) findView(R.id.main_income_item_layout);
		dividendLayout = (LinearLayout) findView(R.id.dividend_distribution_layout);
		dividendItemLayout = (LinearLayout) findView(R.id.dividend_distribution_item_layout);
	}

	private void loadData() {
		// The request goes to the SC server with the stock code. The callback gets this fragment's
		// load layout to show progress on.
		String url = ApiParams.buildUrl("optional_stock_info", ApiParams.ApiServer.SC);
		Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.SC);
		params.put("code", stock.toString());
		getRequestManager().execute(url, params, new StockInfoCallback(this, getLoadLayout()));
	}

	/**
	 * Called from onViewCreated and by StockInfoCallback after a new set is stored. It redraws
	 * every section from the current introSet, so it can run any number of times.
	 */
	final void refreshViews() {
		// 根据是否有数据显示或隐藏分栏
		companyProfileLayout.setVisibility(introSet.jk.isEmpty() ? View.GONE : View.VISIBLE);
		shareholdersEquityLayout.setVisibility(introSet.gd.isEmpty() ? View.GONE : View.VISIBLE);
		mainIncomeLayout.setVisibility(introSet.sr.isEmpty() ? View.GONE : View.VISIBLE);
		dividendLayout.setVisibility(introSet.fh.isEmpty() ? View.GONE : View.VISIBLE);

		// 设置股东股本模块点击
		shareholdersEquityClickLayout.setOnClickListener(new StockHolderClickListener(this));

		// 公司简介
		ViewUtils.setChildCount(companyProfileItemLayout, introSet.jk.size(), R.layout.stock_detail_intro_jk);
		int i = 0;
		for (StockIntroItem intro : introSet.jk) {
			bindIntroItem(companyProfileItemLayout.getChildAt(i++), intro);
		}

		// 股东股本
		ViewUtils.setChildCount(shareholdersEquityItemLayout, introSet.gd.size(), R.layout.stock_detail_intro_gd);
		i = 0;
		for (StockIntroItem intro : introSet.gd) {
			bindIntroItem(shareholdersEquityItemLayout.getChildAt(i++), intro);
		}

		// 主要收入来源
		ViewUtils.setChildCount(mainIncomeItemLayout, introSet.sr.size(), R.layout.stock_detail_intro_sr);
		i = 0;
		for (StockIntroItem intro : introSet.sr) {
			bindIntroItem(mainIncomeItemLayout.getChildAt(i++), intro);
		}

		// 分红派息
		ViewUtils.setChildCount(dividendItemLayout, introSet.fh.size(), R.layout.stock_detail_intro_fh);
		i = 0;
		for (StockIntroDividend intro : introSet.fh) {
			bindDividendItem(dividendItemLayout.getChildAt(i++), intro);
		}
	}

	/**
	 * Each jk, gd and sr row layout must contain TextViews with ids name and value.
	 */
	private void bindIntroItem(View item, StockIntroItem data) {
		TextView name = (TextView) item.findViewById(R.id.name);
		name.setText(data.name);
		TextView value = (TextView) item.findViewById(R.id.value);
		value.setText(data.value);
	}

	/**
	 * The fh row layout must contain TextViews with ids year, content and date.
	 */
	private void bindDividendItem(View item, StockIntroDividend data) {
		TextView year = (TextView) item.findViewById(R.id.year);
		year.setText(data.year);
		TextView content = (TextView) item.findViewById(R.id.content);
		content.setText(data.content);
		TextView date = (TextView) item.findViewById(R.id.date);
		date.setText(data.date);
	}
}

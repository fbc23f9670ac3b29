/*
 * Shows a three-page swipeable home screen whose pages hold twelve buttons, four per page, each
 * opening LMListActivity with its own number once an SD card check passes. onCreate prepares the
 * local preferences file and then builds the pager. Building it inflates the three page layouts,
 * wires each button to its listener and hands the views to an inline adapter. A page-change
 * listener keeps three dots and a sliding indicator image in step with the pager, moving the
 * indicator 20 pixels per page from the previous index, held in currIndex, to the new one.
 */
package com.cylelia.langman.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;

import com.cylelia.langman.R;
import com.cylelia.langman.util.CommonUtils;
import com.cylelia.langman.util.Constants;
import com.cylelia.langman.util.PreferencesManager;

import java.util.ArrayList;

public class LMMainActivity extends Activity implements Constants {

	/**
	 * Set once in initViewPager: buttons 01 to 04 come from the first page, 05 to 08 from the
	 * second and 09 to 12 from the third, and each number matches the TID its listener sends.
	 */
	private Button button01;
	private Button button02;
	private Button button03;
	private Button button04;
	private Button button05;
	private Button button06;
	private Button button07;
	private Button button08;
	private Button button09;
	private Button button10;
	private Button button11;
	private Button button12;
	
	private ViewPager mViewPager;
	/**
	 * Slid by onPageSelected; with fill-after set it stays at the offset of the last selected
	 * page, position times 20 pixels.
	 */
	private ImageView mPageImg; // 底部的页面选择项
	/**
	 * One dot per page; after each page change exactly one of them shows the current drawable.
	 */
	private ImageView mPage0;
	private ImageView mPage1;
	private ImageView mPage2;
	
	/**
	 * Index of the page selected before the latest change; starts at 0 like the pager, and
	 * onPageSelected reads it as the slide's start before overwriting it.
	 */
	private int currIndex = 0; // 当前页卡的位置
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 无标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		
		// Runs on every creation, ahead of building the pager, so it is done before any button
		// listener can fire.
		PreferencesManager.initLocalFile(this);
		initViewPager();
		
	}

	private void initViewPager(){
		mViewPager = (ViewPager)findViewById(R.id.viewpager);
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener()); // 设置页卡的滑动改变事件监听（即在前页面滑动到另个页面时的图片）
		mPageImg = (ImageView) findViewById(R.id.page_now);
		mPage0 = (ImageView) findViewById(R.id.page0);
		mPage1 = (ImageView) findViewById(R.id.page1);
		mPage2 = (ImageView) findViewById(R.id.page2);
		
		// 设置View
		LayoutInflater mLi = LayoutInflater.from(this);
		// Each page is inflated once here and the same View objects are reused for the life of the
		// activity; they get no parent because the adapter attaches them itself.
		View view1 = mLi.inflate(R.layout.view1, null);
		View view2 = mLi.inflate(R.layout.view2, null);
		View view3 = mLi.inflate(R.layout.view3, null);
		
		// Buttons are found through their own page's view, not the activity, because the pages are
		// not yet part of the window's hierarchy.
		button01 = (Button)view1.findViewById(R.id.button01);
		button01.setOnClickListener(new Button01OnClickListener());
		
		button02 = (Button)view1.findViewById(R.id.button02);
		button02.setOnClickListener(new Button02OnClickListener());
		
		button03 = (Button)view1.findViewById(R.id.button03);
		button03.setOnClickListener(new Button03OnClickListener());
		
		button04 = (Button)view1.findViewById(R.id.button04);
		button04.setOnClickListener(new Button04OnClickListener());
		
		button05 = (Button)view2.findViewById(R.id.button05);
		button05.setOnClickListener(new Button05OnClickListener());
		
		button06 = (Button)view2.findViewById(R.id.button06);
		button06.setOnClickListener(new Button06OnClickListener());
		
		button07 = (Button)view2.findViewById(R.id.button07);
		button07.setOnClickListener(new Button07OnClickListener());
		
		button08 = (Button)view2.findViewById(R.id.button08);
		button08.setOnClickListener(new Button08OnClickListener());
		
		button09 = (Button)view3.findViewById(R.id.button09);
		button09.setOnClickListener(new Button09OnClickListener());
		
		button10 = (Button)view3.findViewById(R.id.button10);
		button10.setOnClickListener(new Button10OnClickListener());
		
		button11 = (Button)view3.findViewById(R.id.button11);
		button11.setOnClickListener(new Button11OnClickListener());
		
		button12 = (Button)view3.findViewById(R.id.button12);
		button12.setOnClickListener(new Button12OnClickListener());
		
		// 每个页面的view数据
		final ArrayList<View> views = new ArrayList<View>();
		views.add(view1);
		views.add(view2);
		views.add(view3);
		
		// 每个页面的Title数据
		final ArrayList<String> titles = new ArrayList<String>();
		titles.add("");
		titles.add("");
		titles.add("");
		
		PagerAdapter mPagerAdapter = new PagerAdapter(){

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page View itself as its key, so identity comparison
				// is enough to match them.
				return view == object;
			}

			@Override
			public int getCount() {
				// Three pages, so positions passed to the other adapter methods stay within 0 to
				// 2.
				return views.size();
			}
			
			// Detaches the cached view when the pager drops a page; this must happen before
			// instantiateItem adds the same View again, since a View that still has a parent
			// cannot be added a second time.
			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(views.get(position));
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return titles.get(position);
			}

			// Adds the pre-inflated view for the position instead of creating one, so page
			// contents and button listeners survive being scrolled out and back.
			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(views.get(position));
				return views.get(position);
			}
		};
		mViewPager.setAdapter(mPagerAdapter);
		
	}
	
	/**
	 * Opens LMListActivity with TID 1 only when CommonUtils.checkthesdcard returns true; otherwise
	 * the click does nothing here. The listeners for buttons 02 to 12 repeat this with their own
	 * number.
	 */
	class Button01OnClickListener implements View.OnClickListener {

		public void onClick(View v) {
			if(CommonUtils.checkthesdcard(LMMainActivity.this)){
				Intent intent = new Intent(LMMainActivity.this, LMListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("TID", 1);
				intent.putExtras(bundle);
				LMMainActivity.this.startActivity(intent);
			}
		}
	}
	
	class Button02OnClickListener implements View.OnClickListener {
		public void onClick(View v) {
			if(CommonUtils.checkthesdcard(LMMainActivity.this)){
				Intent intent = new Intent(LMMainActivity.this, LMListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("TID", 2);
				intent.putExtras(bundle);
				LMMainActivity.this.startActivity(intent);
			}
		}
	}
	
	class Button03OnClickListener implements View.OnClickListener {
		public void onClick(View v) {
			if(CommonUtils.checkthesdcard(LMMainActivity.this)){
				Intent intent = new Intent(LMMainActivity.this, LMListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("TID", 3);
				intent.putExtras(bundle);
				LMMainActivity.this.startActivity(intent);
			}
		}
	}
	
	class Button04OnClickListener implements View.OnClickListener {
		public void onClick(View v) {
			if(CommonUtils.checkthesdcard(LMMainActivity.this)){
				Intent intent = new Intent(LMMainActivity.this, LMListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("TID", 4);
				intent.putExtras(bundle);
				LMMainActivity.this.startActivity(intent);
			}
		}
	}
	
	class Button05OnClickListener implements View.OnClickListener {
		public void onClick(View v) {
			if(CommonUtils.checkthesdcard(LMMainActivity.this)){
				Intent intent = new Intent(LMMainActivity.this, LMListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("TID", 5);
				intent.putExtras(bundle);
				LMMainActivity.this.startActivity(intent);
			}
		}
	}
	
	class Button06OnClickListener implements View.OnClickListener {
		public void onClick(View v) {
			if(CommonUtils.checkthesdcard(LMMainActivity.this)){
				Intent intent = new Intent(LMMainActivity.this, LMListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("TID", 6);
				intent.putExtras(bundle);
				LMMainActivity.this.startActivity(intent);
			}
		}
	}
	
	class Button07OnClickListener implements View.OnClickListener {
		public void onClick(View v) {
			if(CommonUtils.checkthesdcard(LMMainActivity.this)){
				Intent intent = new Intent(LMMainActivity.this, LMListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("TID", 7);
				intent.putExtras(bundle);
				LMMainActivity.this.startActivity(intent);
			}
		}
	}
	
	class Button08OnClickListener implements View.OnClickListener {
		public void onClick(View v) {
			if(CommonUtils.checkthesdcard(LMMainActivity.this)){
				Intent intent = new Intent(LMMainActivity.this, LMListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("TID", 8);
				intent.putExtras(bundle);
				LMMainActivity.this.startActivity(intent);
			}
		}
	}
	
	class Button09OnClickListener implements View.OnClickListener {
		public void onClick(View v) {
			if(CommonUtils.checkthesdcard(LMMainActivity.this)){
				Intent intent = new Intent(LMMainActivity.this, LMListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("TID", 9);
				intent.putExtras(bundle);
				LMMainActivity.this.startActivity(intent);
			}
		}
	}
	
	class Button10OnClickListener implements View.OnClickListener {
		public void onClick(View v) {
			if(CommonUtils.checkthesdcard(LMMainActivity.this)){
				Intent intent = new Intent(LMMainActivity.this, LMListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("TID", 10);
				intent.putExtras(bundle);
				LMMainActivity.this.startActivity(intent);
			}
		}
	}
	
	class Button11OnClickListener implements View.OnClickListener {
		public void onClick(View v) {
			if(CommonUtils.checkthesdcard(LMMainActivity.this)){
				Intent intent = new Intent(LMMainActivity.this, LMListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("TID", 11);
				intent.putExtras(bundle);
				LMMainActivity.this.startActivity(intent);
			}
		}
	}
	
	class Button12OnClickListener implements View.OnClickListener {
		public void onClick(View v) {
			if(CommonUtils.checkthesdcard(LMMainActivity.this)){
				Intent intent = new Intent(LMMainActivity.this, LMListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("TID", 12);
				intent.putExtras(bundle);
				LMMainActivity.this.startActivity(intent);
			}
		}
	}
	
	/**
	 * Only onPageSelected does work; the indicator and dots change on selection, not while
	 * dragging.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			// Stays null when no case below builds a slide, so the fallback after the switch
			// supplies one.
			Animation animation = null;
			switch (position) {
			// The other dots are reset, so a jump of two pages leaves no stale current dot.
			case 0:
				mPage0.setImageDrawable(getResources().getDrawable(R.drawable.page_now));
				mPage1.setImageDrawable(getResources().getDrawable(R.drawable.page));
				mPage2.setImageDrawable(getResources().getDrawable(R.drawable.page));
				if (currIndex == position + 1) {
					// Example: going from page 1 back to 0 gives a slide from 20 to 0 pixels.
					animation = new TranslateAnimation((position + 1) * 20, position * 20, 0, 0);
				}
				break;
			case 1:
				mPage1.setImageDrawable(getResources().getDrawable(R.drawable.page_now));
				mPage0.setImageDrawable(getResources().getDrawable(R.drawable.page));
				mPage2.setImageDrawable(getResources().getDrawable(R.drawable.page));
				// These branches cover a step of one page; a longer jump gets its slide below.
				if (currIndex == position - 1) {
					animation = new TranslateAnimation((position - 1) * 20, position * 20, 0, 0);
				} else if (currIndex == position + 1) {
					animation = new TranslateAnimation((position + 1) * 20, position * 20, 0, 0);
				}
				break;
			case 2:
				mPage2.setImageDrawable(getResources().getDrawable(R.drawable.page_now));
				mPage1.setImageDrawable(getResources().getDrawable(R.drawable.page));
				mPage0.setImageDrawable(getResources().getDrawable(R.drawable.page));
				if (currIndex == position - 1) {
					animation = new TranslateAnimation((position - 1) * 20, position * 20, 0, 0);
				} else if (currIndex == position + 1) {
					animation = new TranslateAnimation((position + 1) * 20, position * 20, 0, 0);
				}
				break;
			case 3:
				mPage2.setImageDrawable(getResources().getDrawable(R.drawable.page));
				if (currIndex == position - 1) {
					animation = new TranslateAnimation((position - 1) * 20, position * 20, 0, 0);
				} else if (currIndex == position + 1) {
					animation = new TranslateAnimation((position + 1) * 20, position * 20, 0, 0);
				}
				break;
			}
			// Handles any change the cases did not match, e.g. page 0 straight to page 2 slides
			// from 0 to 40; for single steps the branches above yield these same from and to
			// values.
			if (animation == null) {
				animation = new TranslateAnimation(currIndex * 20, position * 20, 0, 0);
			}
			// Must come after the animation is built, because its start offset reads the previous
			// index.
			currIndex = position;
			// Without fill-after the indicator would jump back to its layout position when the 300
			// ms slide ends.
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			mPageImg.startAnimation(animation);
		}

		/**
		 * Empty: the indicator does not follow the finger during a drag.
		 */
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	}
}

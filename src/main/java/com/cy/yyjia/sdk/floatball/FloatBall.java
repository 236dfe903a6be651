/*
 * Shows a single shared floating ball over the current activity as a panel window added through
 * the WindowManager; the user can drag it, and on release it snaps to the nearer side edge.
 * getInstance builds it once from an Activity, and init reads the screen size and runs initParams,
 * which inflates the layout, adds the view to the window and starts it hidden. show makes it
 * visible and arms a timer whose ticks post HIDE_LOGO to mTimerHandler, which tucks the ball half
 * off its edge and collapses the menu. Tapping the ball opens a web page dialog that matches the
 * current orientation, and destroy detaches the view and stops the timer.
 */
package com.cy.yyjia.sdk.floatball;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cy.yyjia.sdk.center.SdkManager;
import com.cy.yyjia.sdk.constants.ConfigInfo;
import com.cy.yyjia.sdk.constants.Globals;
import com.cy.yyjia.sdk.constants.HttpConstants;
import com.cy.yyjia.sdk.dialog.WebViewDialog;
import com.cy.yyjia.sdk.dialog.WebViewPortraitDialog;
import com.cy.yyjia.sdk.interfaces.ActionBarlistener;
import com.cy.yyjia.sdk.utils.LogUtils;
import com.cy.yyjia.sdk.utils.ResourceUtils;
import com.cy.yyjia.sdk.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class FloatBall extends LinearLayout implements View.OnTouchListener {
	/**
	 * Message code handled by mTimerHandler: it tucks the ball half off screen (when mCanHide is
	 * set) and always hides llMenu.
	 */
	private final int HANDLER_TYPE_HIDE_LOGO = 100;
	private final int HANDLER_TYPE_CANCEL_ANIM = 101;
	/**
	 * The shared instance; it keeps the Activity from the first getInstance call until newInstance
	 * clears it.
	 */
	private static FloatBall fView;
	private WindowManager mWindowManager;
	private WindowManager.LayoutParams mWmParams;
	private Context mContext;
	private View rootFloatView;
	private boolean isMoving = true;
	private LinearLayout llMenu;
	private ConfigInfo configInfo;
	/**
	 * True until the first show, so the alpha reset, the timer setup and the first tuck happen
	 * only on that first show.
	 */
	private boolean mShowLoader = true;//是否显示动画

	private boolean mDraging;
	private float mTouchStartX;
	private float mTouchStartY;
	private int mScreenWidth;
	private int mScreenHeight; //屏幕高
	/**
	 * Set by timerForHide and cleared by the handler, so each arming gives at most one tuck.
	 */
	private boolean mCanHide; //是否可以隐藏
	/**
	 * Chosen on release from which half of the screen the window's x falls in; it decides which
	 * margin the tuck makes negative and which side refreshFloatMenu lays things out on.
	 */
	private boolean mIsRight; //为ture时悬浮框悬浮靠右
	private Timer mTimer;
	private TimerTask mTimerTask; //定时隐藏的动画
	private int letternum=0;
	private FloatViewBar floatViewBar;
	private ImageView ivFloatBall;
	private FrameLayout flFloatView;
	/**
	 * Size in dp, turned to pixels with Utils.dip2px; it is both the ball's width and height and
	 * the menu margin kept clear for the ball.
	 */
	public final int FLOAT_WIDTH = 45;//悬浮球宽高
	private HorizontalScrollView scrollView;
	private boolean isAddFloatView = false;

	/**
	 * Only this constructor runs init, so only instances made through getInstance have a window,
	 * timer and inflated layout.
	 */
	private FloatBall(Activity context) {
		super(context);
		init(context);
	}

	/**
	 * Does not call init, so mWindowManager, mWmParams and the child views stay null here.
	 */
	public FloatBall(Context context) {
		super(context);
	}

	public FloatBall(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Double-checked creation: later calls return the existing instance, whatever Activity they
	 * pass.
	 */
	public static FloatBall getInstance(Activity context) {
		if (fView == null) {
			synchronized (FloatBall.class) {
				if (fView == null) {
					fView = new FloatBall(context);
				}
			}
		}
		return fView;
	}

	private void init(Activity context) {
		mContext = context;
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		mWindowManager.getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels; //得到宽度
		mScreenHeight = dm.heightPixels; //得到高度
		configInfo = SdkManager.getInstance().getConfigInfo();

		// isAddFloatView is only set inside initParams, so on a fresh instance this is always true
		// and the view is added to the window once.
		if (!isAddFloatView) {
			initParams(); //初始化参数
		}
	}

	/**
	 * Builds a non-focusable panel window anchored at the top-left, so x and y are pixel offsets
	 * from that corner; it starts at the left edge, halfway down the screen.
	 */
	public void initParams() {
		mWmParams = new WindowManager.LayoutParams();
		mWmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
		mWmParams.format = PixelFormat.RGBA_8888;
		mWmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE //该 Window 不能获得焦点
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;       //保持屏幕常亮
		mWmParams.gravity = Gravity.LEFT | Gravity.TOP; //悬浮窗口以左上角为基准定位
		DisplayMetrics dm = new DisplayMetrics();
		mWindowManager.getDefaultDisplay().getMetrics(dm);
		mScreenHeight = dm.heightPixels; //手机屏幕的高
		mWmParams.x = 0; //初始位置
		mWmParams.y = mScreenHeight / 2;
		mWmParams.width = LayoutParams.WRAP_CONTENT; //悬浮窗口的宽高
		mWmParams.height = LayoutParams.WRAP_CONTENT;

		View inflate = createView(mContext);
		// Detaching first avoids the exception addView throws when a view already has a parent,
		// both for the inflated layout and for this view itself.
		removeParentView(inflate);
		addView(inflate);
		removeParentView(this);
		mWindowManager.addView(this, mWmParams);
		isAddFloatView = true;
		mTimer = new Timer();
		// The view is added while gone, so nothing shows until show is called.
		hide();
	}

	/**
	 * Cancelling the timer task here stops the periodic tuck messages while the ball is hidden.
	 */
	public void hide() {  //悬浮窗的显示与隐藏
		setVisibility(GONE);
		Message message = mTimerHandler.obtainMessage();
		message.what = HANDLER_TYPE_HIDE_LOGO;
		mTimerHandler.sendMessage(message);
		removeTimerTask();
	}

	public void show() {
		// Does nothing if the ball is already visible, so repeated calls do not re-arm anything.
		if (getVisibility() != VISIBLE) {
			setVisibility(VISIBLE);
			if (mShowLoader) {
				mWmParams.alpha = 1.0f;
				mWindowManager.updateViewLayout(this, mWmParams);
				timerForHide();
				mShowLoader = false;
				Message message = mTimerHandler.obtainMessage();
				message.what = HANDLER_TYPE_HIDE_LOGO;
				mTimerHandler.sendMessage(message);
			}
			removeTimerTask();
		}
	}

	/**
	 * fView is left set, so a later getInstance returns this same detached instance; newInstance
	 * clears it first.
	 */
	public void destroy() {
		hide();
		removeFloatView();
		removeTimerTask();
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		try {
			mTimerHandler.removeMessages(HANDLER_TYPE_HIDE_LOGO);
		} catch (Exception e) {
			LogUtils.D("destory" + e.toString());
		}
		flFloatView = null;
	}

	private void removeTimerTask() {
		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
	}

	public void removeFloatView() {
		try {
			// WindowManager.removeView throws if the view is not attached, which the catch
			// swallows, so calling this twice is harmless.
			mWindowManager.removeView(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Built without an explicit Looper, so it runs on the thread that created the view; timer
	 * tasks send messages here instead of touching views from the Timer thread.
	 */
	final Handler mTimerHandler = new Handler() { //用于动画的隐藏
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case HANDLER_TYPE_HIDE_LOGO:
					if (mCanHide) {
						mCanHide = false;
						FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ivFloatBall.getLayoutParams();
						if (mIsRight) {
							// A negative margin of half the ball's width pushes half of it past
							// the edge it is docked to, e.g. a 120 px ball gets -60.
							params.rightMargin = -ivFloatBall.getWidth() / 2;
						} else {
							params.leftMargin = -ivFloatBall.getWidth() / 2;
						}
						ivFloatBall.setLayoutParams(params);
						mWmParams.alpha = 1.0f;
						mWindowManager.updateViewLayout(FloatBall.this, mWmParams);
					}else if(msg.what == HANDLER_TYPE_CANCEL_ANIM){ //动画结束
						mShowLoader = false;
					}
					llMenu.setVisibility(GONE);
					break;
				// Code 200 re-runs initParams, which inflates and adds a new layout to the window.
				case 200:
					initParams();
					break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Cancels any pending task before making a new one, because a TimerTask cannot be scheduled
	 * twice.
	 */
	private void timerForHide() {
		mCanHide = true;
		if (mTimerTask != null) {
			try {
				mTimerTask.cancel();
				mTimerTask = null;
			} catch (Exception e) {
			}
		}
		mTimerTask = new TimerTask() {
			@Override
			public void run() {
				Message message = mTimerHandler.obtainMessage();
				message.what = HANDLER_TYPE_HIDE_LOGO;
				mTimerHandler.sendMessage(message);

			}
		};
		if (mCanHide) {
			// First tuck after 3 s, then a message every 10 s; after the first one, later messages
			// only hide the menu, since mCanHide is already false.
			mTimer.schedule(mTimerTask, 3000, 10000); //3秒后隐藏，之后每10秒一次
		}
	}

	private View createView(Context context) { //获取悬浮球布局并设置点击事件
		LayoutInflater inflater = LayoutInflater.from(context);
		rootFloatView = inflater.inflate(ResourceUtils.getIdByLayout(context, "yyj_sdk_floatball"), null);
		llMenu = (LinearLayout) rootFloatView.findViewById(ResourceUtils.getIdById(context, "ll_menu"));
		scrollView = (HorizontalScrollView) rootFloatView.findViewById(ResourceUtils.getIdById(context, "scrollView"));
		flFloatView = (FrameLayout) rootFloatView.findViewById(ResourceUtils.getIdById(context, "fl_float_view"));
		ivFloatBall = (ImageView) rootFloatView.findViewById(ResourceUtils.getIdById(context, "iv_floatball_view"));
		// Sets the ball's size in code, replacing any size the layout file gave it.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(Utils.dip2px(mContext, FLOAT_WIDTH), Utils.dip2px(mContext, FLOAT_WIDTH));
		ivFloatBall.setLayoutParams(layoutParams);

		//点击事件
		flFloatView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				//获取方向
				if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
					// The page address is the float bar URL with the game id appended; mContext is
					// cast to Activity, which holds because init always receives one.
					mWebViewPorDialog = new WebViewPortraitDialog((Activity) mContext, HttpConstants.URL_FLOATBAR_WEBVIEW + Globals.GAME_ID);
					mWebViewPorDialog.showDialog((Activity) mContext);
				}else {
					mWebViewLandDialog = new WebViewDialog((Activity) mContext, HttpConstants.URL_FLOATBAR_WEBVIEW + Globals.GAME_ID);
					mWebViewLandDialog.showDialog((Activity) mContext);
				}
			}
		});

		// The menu bar's callback hides the menu, and resets letternum to 0 when it reports 1.
		floatViewBar = new FloatViewBar(mContext, new ActionBarlistener() {
			@Override
			public void changeBar(int ismanage) {
				LogUtils.E(" changeBar " + ismanage);
				if (ismanage == 1) {
					letternum = 0;
				}
				llMenu.setVisibility(GONE);
			}
		});

		llMenu.addView(floatViewBar);
		// The touch listener sits on the same frame as the click listener, so its return value
		// decides whether a click also fires.
		flFloatView.setOnTouchListener(this);
		return rootFloatView;
	}

	/**
	 *  根据不同事件 改变悬浮球
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		//先结束上次的动画
		removeTimerTask();

		// Any touch first cancels the pending tuck task, so the ball is not moved off screen while
		// the user holds it.
		switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				mDraging = false;
				isMoving = false;
				LogUtils.E("ACTION_DOWN");
				//getRawX()获取手指距离屏幕左边的距离，getX()获取手指距离view左边的距离
				mTouchStartX = event.getRawX();
				mTouchStartY = event.getRawY();//获取手指坐标
				// Fresh layout params have no margins or gravity, which undoes a tuck so the whole
				// ball shows under the finger.
				setFloatIvParam(Utils.dip2px(mContext, FLOAT_WIDTH), Utils.dip2px(mContext, FLOAT_WIDTH));
				mWindowManager.updateViewLayout(FloatBall.this, mWmParams);
				break;
			case MotionEvent.ACTION_MOVE:
				LogUtils.E("ACTION_MOVE");
				float moveX = event.getRawX();
				float moveY = event.getRawY();
				// Small moves (up to 50 px across, 20 px down or up) are not a drag, so a slightly
				// shaky tap still counts as a click.
				if (Math.abs(mTouchStartX - moveX) > 50 || Math.abs(mTouchStartY - moveY) > 20) {
					LogUtils.E("ACTION_MOVE2");
					mDraging = true;
					// Centers the ball under the finger, e.g. rawX 500 with a 120 px ball gives x
					// 440.
					mWmParams.x = (int) moveX - ivFloatBall.getMeasuredWidth() / 2;
					mWmParams.y = (int) moveY - ivFloatBall.getMeasuredHeight() / 2;
					mWindowManager.updateViewLayout(FloatBall.this, mWmParams);
					llMenu.setVisibility(GONE);
					isMoving = true;
				} else {
					return false;
				}

				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL://ACTION_CANCEL 和 ACTION_UP 处理相同
				LogUtils.E("ACTION_CANCEL");
				// Snaps to the nearer edge: on a 1080 px wide screen, x 600 goes to 1080 and docks
				// right, while x 400 goes to 0 and docks left.
				if (mWmParams.x >= mScreenWidth / 2) { //触摸位置大于屏幕一半
					mWmParams.x = mScreenWidth; //设置到最右边
					mIsRight = true; //显示到右边
				} else if (mWmParams.x < mScreenWidth / 2) {
					mIsRight = false;
					mWmParams.x = 0;
				}
				refreshFloatMenu(mIsRight); //设置到左边还右边的方法
				// Re-arms the tuck, so a released ball slides half off its edge 3 s later.
				timerForHide(); //隐藏
				mWindowManager.updateViewLayout(FloatBall.this, mWmParams);
				mTouchStartX = mTouchStartY = 0;
				break;
		}
		// A drag consumes its touch, so its release does not reach the click listener.
		return mDraging;
	}

	/**
	 * 设置悬浮框在靠左还是靠右
	 * @param isRight
	 */
	private void refreshFloatMenu(boolean isRight) {
		// Swaps in a new FloatViewBar with the same callback, so its margins are set from fresh
		// params for the new side.
		llMenu.removeView(floatViewBar);
		floatViewBar.removeAllViews();
		floatViewBar = new FloatViewBar(mContext, new ActionBarlistener() {
			@Override
			public void changeBar(int ismanage) {
				LogUtils.E(" changeBar " + ismanage);
				if (ismanage == 1) {
					letternum = 0;
				}
				llMenu.setVisibility(GONE);
			}
		});

		llMenu.addView(floatViewBar);
		llMenu.setGravity(Gravity.CENTER);
		if (isRight) {//悬浮球靠右显示
			FrameLayout.LayoutParams paramsFloatImage = (FrameLayout.LayoutParams) ivFloatBall.getLayoutParams();
			paramsFloatImage.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			ivFloatBall.setLayoutParams(paramsFloatImage);

			FrameLayout.LayoutParams paramsFlFloat = (FrameLayout.LayoutParams) flFloatView.getLayoutParams();
			paramsFlFloat.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			flFloatView.setLayoutParams(paramsFlFloat);

			LinearLayout.LayoutParams paramsMenuAccount = (LinearLayout.LayoutParams) floatViewBar.getLayoutParams();
			// Reserves a FLOAT_WIDTH strip on the right so the menu does not sit under the ball.
			paramsMenuAccount.rightMargin = Utils.dip2px(mContext, FLOAT_WIDTH); //区别是这俩
			floatViewBar.setLayoutParams(paramsMenuAccount);

			FrameLayout.LayoutParams paramsMenu = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, Utils.dip2px(mContext, FLOAT_WIDTH));
			llMenu.setLayoutParams(paramsMenu);
		} else {//悬浮球靠左显示
			FrameLayout.LayoutParams paramsFloatImage = (FrameLayout.LayoutParams) ivFloatBall.getLayoutParams();
			// Clears the margins, including a negative one left by an earlier tuck.
			paramsFloatImage.setMargins(0, 0, 0, 0);
			paramsFloatImage.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			ivFloatBall.setLayoutParams(paramsFloatImage);

			FrameLayout.LayoutParams paramsFlFloat = (FrameLayout.LayoutParams) flFloatView.getLayoutParams();
			paramsFlFloat.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			flFloatView.setLayoutParams(paramsFlFloat);

			LinearLayout.LayoutParams paramsMenuAccount = (LinearLayout.LayoutParams) floatViewBar.getLayoutParams();
			paramsMenuAccount.leftMargin = Utils.dip2px(mContext, FLOAT_WIDTH); //区别是这俩
			floatViewBar.setLayoutParams(paramsMenuAccount);

			FrameLayout.LayoutParams paramsMenu = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, Utils.dip2px(mContext, FLOAT_WIDTH));
			llMenu.setLayoutParams(paramsMenu);
		}
	}

	/**
	 * Skips the change while the views are not yet inflated.
	 */
	private void setFloatIvParam(int width, int height) {
		if (ivFloatBall != null) {
			FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(width, height);
			ivFloatBall.setLayoutParams(param);
		}
	}

	public void removeParentView(View view) {
		if (view.getParent() != null) {
			ViewGroup group = (ViewGroup) view.getParent();
			group.removeView(view);
		}
	}

	public boolean isAddFloatView(){
		return isAddFloatView;
	}

	private WebViewPortraitDialog mWebViewPorDialog;
	private WebViewDialog mWebViewLandDialog;
	/**
	 * Drops the shared instance so getInstance builds a new one for this Activity; the old view is
	 * not removed from its window here.
	 */
	public FloatBall newInstance(Activity activity) {
		fView = null;
		return fView = getInstance(activity);
	}

	/**
	 * Only dialogs opened by an earlier tap exist, so either or both can still be null.
	 */
	public void dismissDialog(){
		if(mWebViewPorDialog != null){
			mWebViewPorDialog.dismissDialog();
		}
		if(mWebViewLandDialog != null){
			mWebViewLandDialog.dismissDialog();
		}
	}
}

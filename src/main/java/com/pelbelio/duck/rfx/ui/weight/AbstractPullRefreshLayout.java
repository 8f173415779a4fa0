package com.pelbelio.duck.rfx.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.pelbelio.duck.rfx.thread.BackThread;
import com.pelbelio.duck.rfx.ui.weight.inf.IPullRefreshUpdateUi;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 将LoadLayout 放在 MainContentLayout 的上面，初始化的时候
 * 将 MainContentLayout 的 PaddingTop 设置为 -LoadLayout 的 Height
 * 
 *   状态切换参考: 正常 üü 拉到 拉动 ▼ 拉到 松手刷新 ▲ 拉到 刷新中
 * 
 */
public abstract class AbstractPullRefreshLayout extends LinearLayout {

	/**
	 * layout 的初始状态
	 */
	public static final byte NORMAL_STATUS = 0;

	/**
	 * layout 的拉动数据刷新状态
	 */
	public static final byte PULL_STATUS = 1;

	/**
	 * layout 的刷新数据状态
	 */
	public static final byte REFRESHING_STATUS = 2;
	
	/**
	 * layout的拉到 松手刷新 状态
	 */
	public static final byte PULL_REFRESH_STATUS = 3;

	/**
	 * Changed only by leaveHandRefresh, pullRefresh, refrensh and reset. Each UI callback fires
	 * once per transition.
	 */
	private byte mStatus = NORMAL_STATUS;

	// 手指按下移动的距离
	private float mPullDistance = 0;

	// 滑动状态时 初始化为 top
	private int mStartTopPosition = 0;

	// 手指第一次按到手机的位置
	private float mFirstPosistionY = 0;

	// 滑动界面
	private Scroller mScroller;

	// 移动视图
	private View mMoveView;

	// 加载layout 的 content 高度
	private int mLoadLayoutContentHeight;
	
	// 加载数据监听
	private IDataLoadListener mDataLoadListener;
	
	// 更新 Ui 的回调
	private IPullRefreshUpdateUi mUpdateUi;

	public AbstractPullRefreshLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		// This runs inside the super constructor chain, so a subclass's field initializers run
		// after onCreateLayout. Fields set there must have no initializers, or they are
		// overwritten.
		init();
	}

	public AbstractPullRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AbstractPullRefreshLayout(Context context) {
		super(context);
		init();
	}

	private void init() {
		mUpdateUi=new BasePullRefreshUpdateUi();
		// By default the whole layout is padded, which moves the header (first child) and the
		// content together.
		mMoveView = this;
		final View view = onCreateLayout();
		addView(view);
		// The header height is known only after measuring. A negative top padding equal to it
		// hides the header, e.g. 120px gives padding -120.
		view.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						// Padding is reapplied only when the height changes, so later layout
						// passes don't undo a drag in progress.
						if (mLoadLayoutContentHeight != view.getMeasuredHeight()) {
							mLoadLayoutContentHeight = view.getMeasuredHeight();
							setPaddingTop(-mLoadLayoutContentHeight);
						}
					}
				});
		mScroller = new Scroller(getContext());
	}


	/**
	 * 设置回调函数
	 */
	public void setUpdateUi(IPullRefreshUpdateUi pullRefreshUpdateUi) {
		mUpdateUi = pullRefreshUpdateUi;
	}

	/**
	 * 最初设置的是 对整个 AbstractPullRefreshLayout 进行操作,如果 有特殊需求 可以对其他 view 进行操作
	 * 
	 * @param view
	 */
	protected void setMoveView(View view) {
		this.mMoveView = view;
	}
	
	/**
	 * 设置数据加载监听者
	 * @param listener
	 */
	public void setDataLoadListener(IDataLoadListener<?> listener){
		mDataLoadListener=listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		touch(ev);
		// The pull is tracked here while the result of super is returned, so children still
		// receive their touches.
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	/**
	 * 处理拉动事件
	 * 
	 * @param event
	 */
	private void touch(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mFirstPosistionY = event.getY();
			// The padding at press time is the base, so a drag continues from wherever an earlier
			// animation left it.
			mStartTopPosition = getPaddingTop();
			break;
		case MotionEvent.ACTION_MOVE:
			/**
			 * 当前拉动的距离
			 */
			float currentPosistion = event.getY();

			// The finger travel is halved. From -120, a 100px move down gives -120 + 50 = -70.
			mPullDistance = (currentPosistion - mFirstPosistionY) * 0.5f
					+ mStartTopPosition;
			
			// Above the fully hidden position nothing changes, so the header never scrolls past
			// hidden.
			if (mPullDistance < -mLoadLayoutContentHeight) {

			} else {
				// A padding of 0 or more means the header is fully shown. With a 120px header the
				// finger must move 240px.
				if (mPullDistance >= 0) {
					leaveHandRefresh();
				} else if (mPullDistance < 0) {
					pullRefresh();
				}
				// 改变移动视图的 padding Top
				setPaddingTop((int) mPullDistance);
			}
			break;
		case MotionEvent.ACTION_UP:
			refrensh();
			break;

		}
	}
	/**
	 * 松手就刷新
	 */
	protected void leaveHandRefresh(){
		if(mStatus!=PULL_REFRESH_STATUS){
			mStatus=PULL_REFRESH_STATUS;
			mUpdateUi.leaveHandCanRefresh();
		}
	}

	/**
	 * 切换为 拉动 状态
	 */
	protected void pullRefresh(){
		if(mStatus!=PULL_STATUS){
			mStatus=PULL_STATUS;
			mUpdateUi.pull();
		}
	}
	
	
	/**
	 * 开始刷新数据: only a release past the full header starts one; a tap or a release during a
	 * refresh changes nothing.
	 */
	private void refrensh() {
		if (mStatus == PULL_STATUS) {
			reset();
		} else if (mStatus == PULL_REFRESH_STATUS) {
			mStatus = REFRESHING_STATUS;
			// Animates the padding to 0, keeping the header fully visible while loading. From 30:
			// start 30, delta -30.
			scrollY(getPaddingTop(), -getPaddingTop());
			mUpdateUi.refreshing();
			loadData();
		}
	}
	
	/**
	 * 重置位置
	 */
	protected void reset(){
		// The guard keeps repeated resets from restarting the animation and the callback.
		if(mStatus!=NORMAL_STATUS){
			mStatus = NORMAL_STATUS;
			// Animates back to hidden. From 30 with a 120px header: delta -150, ending at -120.
			scrollY(getPaddingTop(), -getPaddingTop() - mLoadLayoutContentHeight);
			mUpdateUi.resetPoistion();
		}
	}

	/**
	 * Called by a parent to request that a child update its values for mScrollX
	 * and mScrollY if necessary. This will typically be done if the child is
	 * animating a scroll using a {@link android.widget.Scroller Scroller} .
	 */
	@Override
	public void computeScroll() {
		// Scroller values are used as top padding, not as a scroll offset. Each frame applies the
		// next one.
		if (mScroller.computeScrollOffset()) {
			setPaddingTop(mScroller.getCurrY());
			postInvalidate();
		}
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		// With no listener, the header springs straight back.
		if(mDataLoadListener==null){
			reset();
		}else{
			// A new executor is made for each refresh. shutdown() still lets the submitted task
			// finish, then the thread ends.
			ExecutorService exec = Executors.newSingleThreadExecutor();
			exec.execute(new BackThread() {
				
				@Override
				public Object executing(BackThread backThread, Object startReturnObj) {
					return mDataLoadListener.loading();
				}
				
				@Override
				public void executeFinish(BackThread backThread, Object exeReturnObj) {
					super.executeFinish(backThread, exeReturnObj);
					// If the status left REFRESHING meanwhile, the result is dropped and
					// loadingFinish is not called.
					if(mStatus==REFRESHING_STATUS){
						// reset() comes first, so the listener sees NORMAL_STATUS when it runs.
						reset();
						mDataLoadListener.loadingFinish(exeReturnObj);
					}
				}
			});
			exec.shutdown();
		}
	}

	/**
	 * 加载 content布局 onCreateLayout
	 * 
	 * @return
	 */
	protected abstract View onCreateLayout();

	/**
	 * 设置距离顶部的距离
	 * 
	 * @param pixelInset
	 */
	public void setPaddingTop(int pixelInset) {
		// Left, right and bottom padding are always forced to 0.
		mMoveView.setPadding(0, pixelInset, 0, 0);
	}

	/**
	 * start and delta are padding pixels, applied through computeScroll.
	 */
	public void scrollY(int start, int delta) {
		mScroller.startScroll(0, start, 0, delta);
		postInvalidate();
	}
	
	/**
	 * 刷新 ui 的接口
	 *
	 */
	public static  class BasePullRefreshUpdateUi implements IPullRefreshUpdateUi{

		@Override
		public void pull() {
		}

		@Override
		public void leaveHandCanRefresh() {
			
		}

		@Override
		public void refreshing() {
		}

		@Override
		public void resetPoistion() {
		}
		
	}
	
	public interface IDataLoadListener<DataType>{
		/**
		 * 加载数据的业务
		 * @return  加载数据
		 */
		public DataType loading();
		
		/**
		 * 加载数据完成后展示的业务 
		 * @param data 加载数据
		 */
		public void loadingFinish(DataType data);
	}
}

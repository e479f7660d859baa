/*
 * Shows a list of image URLs as an endlessly swipeable, auto-advancing pager built on ViewPager2,
 * each page a zoomable image. The adapter reports 10000 pages for more than one URL and maps each
 * position back with modulo, so paging never hits an end. A main-thread Handler reposts one
 * runnable to advance pages; page-change callbacks, drag state, per-page touch events and zoom
 * changes all cancel or reschedule that runnable. Set the URLs after the image config and scale
 * type, since the adapter reads those when it binds pages.
 */
package com.lc.lib.ui.widget.imageslider

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

import com.lc.btl.image.impl.util.LcImageConfigDsl
import com.lc.btl.image.impl.util.load
import com.lc.lib.ui.R
import com.lc.lib.ui.UILog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 轮播图管理器，只管理滚动  不管理指示器
 */
class ImageSliderView @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

	private lateinit var viewPager: ViewPager2

	private var imageConfig: LcImageConfigDsl? = null

	private var imageScaleType: ImageView.ScaleType? = null

	/**
	 * Real image index, from 0 to imageUrls.size - 1, not the virtual pager position.
	 */
	private var currentPosition: Int = 0

	/**
	 * True from the start of a drag until the pager is idle again, so it stays true while a swipe
	 * settles and its onPageSelected fires.
	 */
	private var userScroll: Boolean = false

	// 监听器区域
	private var imageSelectedListener: OnImageSelectedListener? = null

	private var imageTapListener: OnImageTapListener? = null

	private val handler = Handler(Looper.getMainLooper())

	/**
	 * Runs on the main looper: advances one page, then either stops on the last real image (when
	 * stopAutoPlayAtLast is set) or posts itself again after autoPlayInterval.
	 */
	private val autoPlayRunnable = object : Runnable {
		override fun run() {
			// Does nothing once stopAutoPlay has cleared the flag, even if this run was already
			// queued.
			if (autoPlayEnabled) {
				viewPager.currentItem += 1
				if (stopAutoPlayAtLast && currentPosition >= imageUrls.size - 1) {
					stopAutoPlay()
				} else {
					handler.postDelayed(this, autoPlayInterval)
				}
			}
		}
	}

	// 图片集合
	private var imageUrls: List<String> = emptyList()

	// 执行间隔
	private var autoPlayInterval = 1500L

	// 需要暂停的间隔
	private var manualPauseDuration = 5000L

	private var autoPlayEnabled: Boolean = true

	// 虚拟轮播的项数
	private val virtualItemCount = 10000

	private var stopAutoPlayAtLast = false // 是否停到最后一个页面就停止


	init {
		initView(context)
	}


	/**
	 * Used after a manual swipe: auto-play restarts after manualPauseDuration (5000 ms by default)
	 * instead of the usual interval.
	 */
	private fun resumeAutoPlay() {
		stopAutoPlay()
		postAutoPlay(manualPauseDuration)
	}


	/**
	 * 初始化轮播
	 */
	private fun initView(context: Context) {
		viewPager = LayoutInflater.from(context).inflate(R.layout.view_image_slider, this, true)
			.findViewById(R.id.viewPager)
		setupPager()

	}


	/**
	 * 设置轮播
	 */
	private fun setupPager() {
		// OFFSCREEN_PAGE_LIMIT_DEFAULT leaves page preloading to the RecyclerView.
		viewPager.offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
		viewPager.registerOnPageChangeCallback(
			object : ViewPager2.OnPageChangeCallback() {
				override fun onPageScrollStateChanged(state: Int) {
					super.onPageScrollStateChanged(state)
					when (state) {
						ViewPager2.SCROLL_STATE_IDLE -> {
							userScroll = false
						}

						ViewPager2.SCROLL_STATE_DRAGGING -> {
							userScroll = true
						}
					}

				}

				override fun onPageSelected(position: Int) {
					if (imageUrls.isEmpty()) return
					// Folds the virtual position into the list: with 3 URLs, position 4998 gives 0
					// and 5000 gives 2.
					currentPosition = position % imageUrls.size
					imageSelectedListener?.onImageSelected(currentPosition)
					UILog.imageSliderView.d("onPageSelected=$currentPosition    isUserScroll=$userScroll")
					if (userScroll) {
						resumeAutoPlay()
					}
					// Sets the flag even when no auto-play is scheduled.
					autoPlayEnabled = true
				}
			})

		// 设置页面转换动画
		val compositePageTransformer = CompositePageTransformer()
		// MarginPageTransformer(30) puts a 30 px gap between neighbouring pages while they slide.
		compositePageTransformer.addTransformer(
			MarginPageTransformer(30)
		)
		viewPager.setPageTransformer(compositePageTransformer)
	}


	/**
	 * 用于初始化轮播图bg 用于按需更换
	 */
	@SuppressLint("ClickableViewAccessibility")
	inner class ImagePagerAdapter(private val urls: List<String>) :
		RecyclerView.Adapter<ImagePagerAdapter.ImageViewHolder>() {

		@SuppressLint("NotifyDataSetChanged")
		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
			return ImageViewHolder(
				LayoutInflater.from(parent.context).inflate(
					R.layout.item_image_slider, parent, false
				)
			)
		}

		override fun getItemCount(): Int {
			// With two or more URLs the pager reports 10000 pages so it can keep scrolling. A
			// single URL gives one page that cannot be swiped, and an empty list gives none.
			return if (urls.size > 1) virtualItemCount
			else urls.size
		}


		override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
			val realPosition = position % urls.size
			// A null scale type leaves the item layout's own scale type.
			imageScaleType?.let(holder.photoView::setScaleType)
			val config = imageConfig
			if (config != null) {
				holder.photoView.load(urls[realPosition], config)
			} else {
				holder.photoView.load(urls[realPosition])
			}
			holder.photoView.setOnScaleChangeListener { scaleFactor, focusX, focusY ->
				handleScaleChange(
					holder, this@ImageSliderView, scaleFactor, focusX, focusY
				)
			}
			holder.photoView.setOnSingleFlingListener(object : ZoomImageView.OnImageGestureListener {
				override fun onMotionEventChange(ev: MotionEvent) {
					if (ev.action != MotionEvent.ACTION_MOVE) UILog.imageSliderView.d("MotionEventChange=" + ev.action)
					when (ev.action) {
						// When the finger lifts or the gesture is cancelled, page swiping is
						// turned back on. Auto-play restarts only if the image is not zoomed.
						MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
							UILog.imageSliderView.d("MotionEventChange=ACTION_UP       isZoomed=" + holder.isZoomed)
							if (!holder.isZoomed) {
								startAutoPlay()
							}
							viewPager.setUserInputEnabled(true)
						}

						MotionEvent.ACTION_DOWN -> {
							UILog.imageSliderView.d("MotionEventChange=ACTION_DOWN")
							stopAutoPlay()
						}

						// A second finger turns off pager swiping so the pinch zooms the image
						// instead of changing the page.
						MotionEvent.ACTION_POINTER_2_DOWN -> {
							UILog.imageSliderView.d("MotionEventChange=ACTION_POINTER_2_DOWN")
							viewPager.setUserInputEnabled(false)

						}
					}


				}
			})
			holder.photoView.setOnClickListener { view ->
				// 点击事件处理逻辑
				handleImageClick(this@ImageSliderView, view)
			}

		}

		private fun handleScaleChange(
			holder: ImageViewHolder,
			view: ImageSliderView,
			scaleFactor: Float,
			focusX: Float,
			focusY: Float,
		) {
			// Zoom counts only above scale 1.1. Auto-play is stopped or restarted only when that
			// state changes, not on every scale step.
			val isZoomed = holder.photoView.scale > 1.1f
			if (holder.isZoomed != isZoomed) {
				UILog.imageSliderView.d("ScaleChange=" + holder.photoView.scale)
				holder.isZoomed = isZoomed
				if (isZoomed) {
					view.stopAutoPlay()
				} else {
					view.startAutoPlay()
				}
			}
		}

		@SensorsDataInstrumented
		private fun handleImageClick(view: ImageSliderView, clickedView: View?) {
			view.imageTapListener?.onImageTap(clickedView!!)
			SensorsDataAutoTrackHelper.trackViewOnClick(clickedView)
		}

		inner class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
			var photoView: ZoomImageView = itemView.findViewById(R.id.photoView)
			var isZoomed = false

		}
	}


	/**
	 * 开始自动播放
	 */
	private fun postAutoPlay(duration: Long) {
		// Nothing is scheduled for zero or one image, or when playback should stop at the end and
		// the last image is showing.
		if(imageUrls.size <= 1 || stopAutoPlayAtLast && currentPosition >= imageUrls.size - 1)
			return
		UILog.imageSliderView.d("startAutoPlay")
		// Clears any queued run first, so repeated calls leave one pending runnable instead of
		// chaining several.
		handler.removeCallbacks(autoPlayRunnable) // 防止重复
		autoPlayEnabled = true
		handler.postDelayed(autoPlayRunnable, duration)
	}


	/**
	 * Unlike onDetachedFromWindow, this also clears autoPlayEnabled. Any runnable that still fires
	 * afterwards returns without acting.
	 */
	fun onDestroy() {
		stopAutoPlay()
		handler.removeCallbacksAndMessages(null) // 清空所有的回调
	}

	/**
	 * 停止自动播放
	 */
	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
		// Removes every pending post but does not clear autoPlayEnabled. Auto-play stays off until
		// startAutoPlay or a touch schedules it again.
		handler.removeCallbacksAndMessages(null) // 停止自动播放
	}


	/**
	 * 设置自动轮播时间间隔
	 */
	fun setAutoPlayInterval(interval: Long) {
		this.autoPlayInterval = interval
	}


	/**
	 * 设置图片配置
	 */
	fun setImageConfig(imageConfigDsl: LcImageConfigDsl) {
		this.imageConfig = imageConfigDsl
	}

	/**
	 * 设置图片的scaleType
	 */
	fun setImageScaleType(imageScaleType: ImageView.ScaleType) {
		this.imageScaleType = imageScaleType
	}


	fun setImageSelectedListener(onImageSelectedListener: OnImageSelectedListener) {
		this.imageSelectedListener = onImageSelectedListener
	}

	fun setImageTapListener(onImageTapListener: OnImageTapListener) {
		imageTapListener = onImageTapListener
	}


	/**
	 * 设置图片 url 列表
	 */
	fun setImageUrls(urls: List<String>) {
		// An empty list is stored but leaves the current adapter and page in place.
		this.imageUrls = urls
		if (urls.isNotEmpty()) {
			viewPager.setAdapter(ImagePagerAdapter(urls))
			// 设置初始位置为虚拟轮播的中间点
			viewPager.setCurrentItem(virtualItemCount / 2 - virtualItemCount / 2 % urls.size, false)
			// Called directly because a non-smooth jump may not select index 0 through the page
			// callback.
			imageSelectedListener?.onImageSelected(0)
		}
	}

	/**
	 * 设置需要暂停的间隔
	 */
	fun setManualPauseDuration(duration: Long) {
		manualPauseDuration = duration
	}

	/**
	 * 设置最后一个是否停止自动播放
	 */
	fun setStopAutoPlayAtLast(isStopAutoPlayAtLast: Boolean) {
		stopAutoPlayAtLast = isStopAutoPlayAtLast
	}

	/**
	 * 开始自动播放
	 */
	fun startAutoPlay() {
		postAutoPlay(autoPlayInterval)
	}
	/**
	 * 停止自动播放
	 */
	fun stopAutoPlay() {
		UILog.imageSliderView.d("stopAutoPlay")
		autoPlayEnabled = false
		handler.removeCallbacks(autoPlayRunnable) // 停止自动播放
	}


	/**
	 * 选择后的图片回调
	 */
	fun interface OnImageSelectedListener {
		/**
		 * 选中的图片位置
		 */
		fun onImageSelected(position: Int)
	}

	/**
	 * 点击回调
	 */
	fun interface OnImageTapListener {
		/**
		 * 点击操作
		 */
		fun onImageTap(view: View)
	}

}

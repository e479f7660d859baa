/*
 * Full-screen image viewer opened through the /common/PhotoViewActivity route. It reads a
 * PhotoUrlBean and a start index from the intent, shows the images in an ImageViewPager with a
 * depth page transformer, and keeps the title as a "position/total" counter. currentPosition is
 * updated by the page listener and drives the title text. Both the back key and the title back
 * button finish the activity.
 */
package com.tellaza.common.utils

import android.view.KeyEvent
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.tellaza.base.base.BaseActivity
import com.tellaza.common.R
import com.tellaza.common.databinding.ActivityPhotoViewBinding
import com.tellaza.common.rnbean.PhotoUrlBean
import com.tellaza.common.utils.adapter.MyImageAdapter
import com.tellaza.common.utils.transform.DepthPageTransformer
import com.tellaza.common.utils.viewpager.ImageViewPager
import com.tellaza.common.widget.CommonTitleView

@Route(path = "/common/PhotoViewActivity")
class PhotoViewActivity : BaseActivity<ActivityPhotoViewBinding>(), CommonTitleView.OnClickCommonTitle {
    val TAG = PhotoViewActivity::class.java.simpleName
    private var currentPosition = 0//当前显示的图片的位置下标
    private var mViewPager: ImageViewPager? = null

    override fun layoutId(): Int {
        return R.layout.activity_photo_view
    }

    override fun initView() {
        // A missing index starts at the first image; the intent must carry a PhotoUrlBean under
        // "dataBean", or the cast throws.
        currentPosition = intent.getIntExtra("currentPosition", 0)
        val dataBean = intent.getSerializableExtra("dataBean") as PhotoUrlBean
        val imageUrl = dataBean.imageUrl
        //添加文件指示器
        binding.titleForBack.setTitle("${currentPosition + 1}/${imageUrl.size}", 0)
        // 把所有的图片全部显示出来
        val mAdapter = MyImageAdapter(imageUrl, this)
        mViewPager = binding.viewPagerPhoto
        //使用Transformer,加入缩放自定义动画
        binding.viewPagerPhoto.setPageTransformer(false, DepthPageTransformer())
        // The adapter has to be set before setCurrentItem, because ViewPager ignores the index
        // while it has no adapter.
        mViewPager!!.adapter = mAdapter
        // 设置当前的页面，false代表视图滑动到下一页时不会有动画效果
        mViewPager!!.setCurrentItem(currentPosition, false)
        mViewPager!!.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The title shows a one-based index, so position 0 of 5 images reads "1/5".
                currentPosition = position
                binding.titleForBack.setTitle("${currentPosition + 1}/${imageUrl.size}", 0)

            }
        })
        binding.titleForBack.setOnClickCommonTitle(this)
    }

    override fun initData() {
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, binding.titleForBack)
    }

    override fun start() = Unit

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The activity finishes here, and the event is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun callTitleBack(id: Int) {
        when (id) {
            // Only the back button id is handled; other title clicks are ignored.
            R.id.com_title_back -> finish()
            else -> {}
        }
    }

}

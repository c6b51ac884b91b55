/*
 * Hosts the app's two pages in a view pager. A footer switches between the pages and a header
 * button opens the about screen. The footer colours follow the pager through one page change
 * listener, whether the page was changed by a swipe or by a footer tap. The scanner and device
 * view models are taken from this activity's store through the application's
 * AndroidViewModelFactory, and both are cleared only when the activity is finishing. On each
 * creation the activity asks for location permission through a tagged dialog when it is missing,
 * after dropping any dialog the fragment manager brought back.
 */
package com.quadetec.smarttiny.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.quadetec.smarttiny.R
import com.quadetec.smarttiny.adapters.PageAdapter
import com.quadetec.smarttiny.constants.Constant
import com.quadetec.smarttiny.databinding.ActivityMainBinding
import com.quadetec.smarttiny.fragments.DashboardFragment
import com.quadetec.smarttiny.fragments.FeaturesFragment
import com.quadetec.smarttiny.utils.PermissionUtil
import com.quadetec.smarttiny.viewmodels.TinyDeviceViewModel
import com.quadetec.smarttiny.viewmodels.TinyScannerViewModel
import com.quadetec.smarttiny.widgets.CommonDialog

class MainActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var mBinding: ActivityMainBinding
    private lateinit var mTinyScannerViewModel: TinyScannerViewModel
    private lateinit var mTinyDeviceViewModel: TinyDeviceViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        // Both view models are kept in this activity's ViewModelStore, so the same instances are
        // handed back after a configuration change.
        val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(application)
        mTinyScannerViewModel = ViewModelProvider(this, factory).get(TinyScannerViewModel::class.java)
        mTinyDeviceViewModel = ViewModelProvider(this, factory).get(TinyDeviceViewModel::class.java)

        // Page 0 is the dashboard, page 1 the features.
        mBinding.pager.adapter = PageAdapter(supportFragmentManager, arrayListOf<Fragment>(DashboardFragment(), FeaturesFragment()))
        // This fires for swipes and also when onClick sets currentItem, so the footer is
        // recoloured in one place.
        mBinding.pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selectTab(position)
            }
        })
        // The pager does not report its initial page as selected, so the starting colours are set
        // here by hand.
        selectTab(0)

        mBinding.footer.dashboard.setOnClickListener(this)
        mBinding.footer.features.setOnClickListener(this)
        mBinding.header.about.setOnClickListener(this)

        // A dialog that was showing comes back from the fragment manager without its texts and
        // listener, so a new one takes its place.
        (supportFragmentManager.findFragmentByTag(Constant.TAG_LOCATION_PERMISSION) as CommonDialog?)?.dismiss()
        // This runs on every onCreate, recreations included. Because any restored copy was
        // dismissed just above, at most this one prompt is left.
        if (!PermissionUtil.checkLocationPermission(this)) {
            showLocationPermissionDialog()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the shared scanner and device manager, which disconnects the boards.
        if (isFinishing) {
            mTinyScannerViewModel.clear()
            mTinyDeviceViewModel.clear()
        }
    }

    /**
     * Only the three registered views reach here; any other id or a null view matches no branch
     * and does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.dashboard -> mBinding.pager.currentItem = 0
            R.id.features -> mBinding.pager.currentItem = 1
            R.id.about -> startActivity(Intent(this, AboutActivity::class.java))
        }
    }

    /** The tab that is on shows its icon and label in mcube_blue, the other in gray. */
    private fun selectTab(position: Int) {
        // Example: position 1 gives gray to the dashboard and mcube_blue to features; a position
        // other than 0 or 1 grays both.
        val dashboardColor = getColor(if (position == 0) R.color.mcube_blue else R.color.gray)
        val featuresColor = getColor(if (position == 1) R.color.mcube_blue else R.color.gray)
        mBinding.footer.dashboardIcon.setColorFilter(dashboardColor)
        mBinding.footer.dashboardLabel.setTextColor(dashboardColor)
        mBinding.footer.featuresIcon.setColorFilter(featuresColor)
        mBinding.footer.featuresLabel.setTextColor(featuresColor)
    }

    private fun showLocationPermissionDialog() {
        // The tag passed to show is the one onCreate looks up to dismiss a restored copy.
        val dialog = CommonDialog(resources)
        dialog.title = getString(R.string.location_permission_title)
        dialog.message = getString(R.string.location_permission_message)
        // The listener only requests the permission; this class does not handle the permission
        // result.
        dialog.positiveClickListener = View.OnClickListener { PermissionUtil.requestLocationPermission(this) }
        dialog.show(supportFragmentManager, Constant.TAG_LOCATION_PERMISSION)
    }
}

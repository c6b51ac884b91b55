/*
 * Lets the user pick a sensor feature from a set of buttons, asks a connected device to enable it,
 * and opens ResultActivity with the chosen feature code. onCreateView registers this fragment as
 * the click listener for each button, and onActivityCreated then fetches the TinyDeviceViewModel
 * that onClick relies on. A click maps the button to a byte code, enables that feature on the
 * first connected device and, for sniff, schedules a disconnect. ResultActivity is started whether
 * or not the enable call succeeded.
 */
package com.quadetec.smarttiny.fragments

import android.bluetooth.BluetoothProfile
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.quadetec.smarttiny.R
import com.quadetec.smarttiny.activities.ResultActivity
import com.quadetec.smarttiny.constants.Constant
import com.quadetec.smarttiny.databinding.FragmentFeaturesBinding
import com.quadetec.smarttiny.viewmodels.TinyDeviceViewModel

class FeaturesFragment : Fragment(), View.OnClickListener {

    private lateinit var mBinding: FragmentFeaturesBinding
    private lateinit var mTinyDeviceViewModel: TinyDeviceViewModel

    companion object {
        private val TAG = FeaturesFragment::class.java.simpleName
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentFeaturesBinding.inflate(layoutInflater)
        initView()
        return mBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        observeViewModel()
    }

    private fun observeViewModel() {
        // The view model is scoped to this fragment and built by the application-wide
        // AndroidViewModelFactory; activity!! throws if the fragment is not attached.
        mTinyDeviceViewModel =
            ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(activity!!.application)).get(
                TinyDeviceViewModel::class.java)
    }



    override fun onClick(v: View?) {
        v?.let {

            val intent = Intent(context!!, ResultActivity::class.java)
            // Buttons map to codes 1 to 6 and 8 to 10. An id not in the list leaves the code at 0,
            // which still goes through the enable call and into the extras.
            var type: Byte = 0
            when (v.id) {
                R.id.raw_data -> type = 1
                R.id.tap -> type = 2
                R.id.shake -> type = 3
                R.id.free_fall -> type = 4
                R.id.tilt -> type = 5
                R.id.object_face -> type = 6
                R.id.jumping -> type = 9
                R.id.activity -> type = 8
                R.id.sniff -> type = 10

            }
            // The first device that is connected; connecting ones and those in state 4 are passed over.
            val tinyDevice = mTinyDeviceViewModel.getAllConnectedDevices().firstOrNull { it.connectionState == BluetoothProfile.STATE_CONNECTED }
            if(tinyDevice != null && tinyDevice.connectionState == BluetoothProfile.STATE_CONNECTED){
                if (mTinyDeviceViewModel.enableFeature(tinyDevice.address,type)) {
                    // Sniff mode: drop the device shortly after the feature is enabled
                    if (type == 10.toByte()) {
                        // After 500 ms on the main thread's queue, the device is disconnected by
                        // address and that address is published as removed so observers can drop
                        // it.
                        Handler().postDelayed({
                            mTinyDeviceViewModel.disconnect(tinyDevice.address)
                            mTinyDeviceViewModel.setRemovedDevice(tinyDevice.address)
                        }, 500)
                    }
                }
            }
            // With FLAG_ACTIVITY_CLEAR_TOP, if ResultActivity is already in the task, the
            // activities above it are finished instead of a second copy being stacked.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            val bundle = Bundle()
            bundle.putByte(Constant.KEY_FEATURE_TYPE, type)
            intent.putExtras(bundle)
            startActivity(intent)
        }

    }

    private fun initView() {
        mBinding.rawData.setOnClickListener(this)
        mBinding.tap.setOnClickListener(this)
        mBinding.shake.setOnClickListener(this)
        mBinding.freeFall.setOnClickListener(this)
        mBinding.tilt.setOnClickListener(this)
        mBinding.objectFace.setOnClickListener(this)
        mBinding.jumping.setOnClickListener(this)
        mBinding.activity.setOnClickListener(this)
        mBinding.sniff.setOnClickListener(this)

        // Makes the activity button visible in code, whatever its layout default.
        mBinding.activity.visibility = View.VISIBLE
    }
}

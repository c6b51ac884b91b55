/*
 * Shows the about screen: it inflates its view binding, puts the build's version name into the
 * version label and closes itself when confirm is tapped.
 */
package com.quadetec.smarttiny.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.quadetec.smarttiny.BuildConfig
import com.quadetec.smarttiny.databinding.ActivityAboutBinding

class AboutActivity : AppCompatActivity() {

    private lateinit var mBinding: ActivityAboutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityAboutBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        mBinding.appVersion.text = BuildConfig.VERSION_NAME
        mBinding.confirm.setOnClickListener { finish() }
    }
}

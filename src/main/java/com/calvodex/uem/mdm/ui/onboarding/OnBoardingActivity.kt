package com.calvodex.uem.mdm.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.calvodex.uem.mdm.R
import com.calvodex.uem.mdm.databinding.OnboardItemBinding

/**
 * The onboarding pages, and the way in.
 */
class OnBoardingActivity : AppCompatActivity() {
    private val pages = listOf(
        ViewPagerModel(R.drawable.onboard_devices, R.string.onboard_title_1, R.string.onboard_desc_1),
        ViewPagerModel(R.drawable.onboard_actions, R.string.onboard_title_2, R.string.onboard_desc_2),
        ViewPagerModel(R.drawable.onboard_enroll, R.string.onboard_title_3, R.string.onboard_desc_3)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)
        findViewById<ViewPager2>(R.id.onboardPager).adapter = PageAdapter()
    }

    private inner class PageAdapter : RecyclerView.Adapter<PageAdapter.PageHolder>() {
        inner class PageHolder(val binding: OnboardItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            PageHolder(OnboardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = pages.size

        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            val page = pages[position]
            holder.binding.imgOB.setImageResource(page.imageId)
            holder.binding.txtTopic.setText(page.title)
            holder.binding.txtDesc.setText(page.description)
        }
    }
}

/*
 * Paged adapter for daily tasks. Each row shows the task's icon, a title with progress, an
 * optional note and a status button. The button's text and style depend on the task's handleType
 * and on whether score has reached requireScore. Button clicks go to onTaskClick, which the host
 * sets on the adapter.
 */
package com.selrevik.video.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.framework.util.StringUtils
import com.selrevik.framework.util.ViewUtils
import com.selrevik.video.bean.parcel.DailyTask
import com.selrevik.video.databinding.ItemDailyTaskBinding
import com.selrevik.video.olcs.R
import app.image.loadUrl

class DailyTaskAdapter : BasePagingAdapter<DailyTask, DailyTaskAdapter.ViewHolder>(DailyTask.diffCallback) {
    var onTaskClick: ((DailyTask) -> Unit)? = null

    class ViewHolder(val binding: ItemDailyTaskBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<ItemDailyTaskBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_daily_task,
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
    ) {
        // The !! requires a loaded item at this position.
        val task = getItem(position)!!
        val binding = holder.binding
        task.apply {
            // Sets the layout's dailyTask variable before the manual bindings below.
            binding.dailyTask = this
            val context = binding.root.context
            icon?.let { loadUrl(binding.icImage, it) }
            // Progress is capped at the target, so score 5 with requireScore 3 shows alias（3 / 3）
            // with full-width brackets.
            val taskName = "${alias}（${score.coerceAtMost(requireScore)} / $requireScore）"
            binding.tvTitle.text = taskName
            binding.tvDesc.apply {
                // The note is shown only when StringUtils.isValid(attention) holds.
                ViewUtils.setVisible(this, StringUtils.isValid(attention), true)
                text = attention
            }
            when (handleType) {
                // handleType 2 drops the progress from the title and labels an unfinished task
                // with the share string; every other type uses goto_complete.
                2 -> {
                    binding.tvTitle.text = alias
                    // A score below requireScore counts as unfinished and gets the primary button
                    // in the accent color; otherwise the grey completed button is shown.
                    if (score < requireScore) {
                        binding.tvStatus.run {
                            text = context.getString(R.string.share)
                            setBackgroundDrawable(context.getDrawable(R.drawable.task_button_primary))
                            setTextColor(context.resources.getColor(R.color.colorAccent))
                        }
                    } else {
                        binding.tvStatus.run {
                            text = context.getString(R.string.completed)
                            setBackgroundDrawable(context.getDrawable(R.drawable.task_button_grey))
                            setTextColor(context.resources.getColor(R.color.text_gray_4))
                        }
                    }
                }

                else -> {
                    if (score < requireScore) {
                        binding.tvStatus.run {
                            text = context.getString(R.string.goto_complete)
                            setBackgroundDrawable(context.getDrawable(R.drawable.task_button_primary))
                            setTextColor(context.resources.getColor(R.color.colorAccent))
                        }
                    } else {
                        binding.tvStatus.run {
                            text = context.getString(R.string.completed)
                            setBackgroundDrawable(context.getDrawable(R.drawable.task_button_grey))
                            setTextColor(context.resources.getColor(R.color.text_gray_4))
                        }
                    }
                }
            }
            // The click is wired whatever the task's state, so completed tasks also reach
            // onTaskClick.
            binding.tvStatus.setOnClickListener {
                onTaskClick?.invoke(task)
            }
        }
    }
}

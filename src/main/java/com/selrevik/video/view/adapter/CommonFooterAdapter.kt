/*
 * A Paging LoadStateAdapter that shows one footer row under a paged list and maps the load state
 * to a FooterState on a data-bound layout. It also keeps the footer once pagination has ended, so
 * the row can say there is nothing more or that the list is empty. Callers may pass a retry
 * action, a string resource for the error text, and a check for whether the list has no items.
 */
package com.selrevik.video.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.databinding.FooterPagingBinding
import com.selrevik.video.olcs.R

class CommonFooterAdapter(
    val onRetry: (() -> Unit)? = null,
    val errorTextProvider: (() -> Int)? = null,
    val isEmptyProvider: (() -> Boolean)? = null,
) : LoadStateAdapter<CommonFooterAdapter.ViewHolder>() {
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Example: NotLoading with endOfPaginationReached true gives true here, where the base method
     * alone gives false.
     */
    override fun displayLoadStateAsItem(loadState: LoadState) =
        super.displayLoadStateAsItem(loadState) || loadState.endOfPaginationReached

    override fun onBindViewHolder(holder: ViewHolder, loadState: LoadState) {
        (DataBindingUtil.findBinding<ViewDataBinding>(holder.itemView) as? FooterPagingBinding)?.apply {
            state = when (loadState) {
                is LoadState.NotLoading -> {
                    if (loadState.endOfPaginationReached) {
                        // Only a provider answering true gives CONTENT_EMPTY; a missing provider
                        // falls through to NO_MORE.
                        if (isEmptyProvider?.invoke() == true) {
                            FooterState.CONTENT_EMPTY
                        } else {
                            FooterState.NO_MORE
                        }
                    } else {
                        FooterState.CONTENT
                    }
                }

                is LoadState.Loading -> FooterState.LOADING
                is LoadState.Error -> FooterState.ERROR
            }

            errorHint.setOnClickListener { onRetry?.invoke() }
            // Without a provider the error text keeps whatever the layout sets.
            errorTextProvider?.apply {
                errorText.text = root.context.getString(invoke())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): ViewHolder {
        val binding = DataBindingUtil.inflate<FooterPagingBinding>(
            LayoutInflater.from(parent.context),
            R.layout.footer_paging,
            parent,
            false
        )

        return ViewHolder(binding.root)
    }

    enum class FooterState {
        CONTENT,
        NO_MORE,
        LOADING,
        ERROR,
        CONTENT_EMPTY,
    }
}

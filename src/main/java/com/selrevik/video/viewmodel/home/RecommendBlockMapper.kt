/*
 * Flattens one RecommendResponse into a single list in a fixed order: at most one banner item,
 * then one item per carousel ad, then a title item and the rows for each block. Cells are changed
 * in place to carry their row's block id and title.
 */
package com.selrevik.video.viewmodel.home

import com.selrevik.video.bean.netapi.response.home.RecommendResponse
import com.selrevik.video.bean.parcel.RecommendBlockItem
import com.selrevik.video.bean.parcel.RecommendTitleItem
import com.selrevik.video.repo.ItemTransform

/**
 * 将 RecommendResponse 转换为 RecommendBlockItem 列表
 */
internal class RecommendBlockMapper : ItemTransform<RecommendResponse.Block, RecommendBlockItem, RecommendResponse> {
    override fun transformItems(response: RecommendResponse): List<RecommendBlockItem> {
        val res = response as RecommendResponse
        val items = mutableListOf<RecommendBlockItem>()

        // 添加banners
        if (!res.banners.isNullOrEmpty()) {
            // All banners go into one type-5 item.
            items.add(RecommendBlockItem(5, banners = res.banners!!))
        }

        // 添加commercials
        res.commercials?.filter { it.remark == "CAROUSEL_BANNER" }
            ?.forEach { ad ->
                items.add(RecommendBlockItem(8, carousel = ad))
            }

        // 添加列表数据
        res.list?.forEach { block ->
            val title = block.title
            // Each block adds one type-4 title item before its rows, so a block with 2 rows yields
            // 3 items.
            items.add(RecommendBlockItem(4, title = RecommendTitleItem(title)))
            // 为每个 cell 设置 blockId 和 blockTitle
            val rows = block.rows
            // This writes into the response's own cell objects, so the same cells keep blockId and
            // blockTitle.
            rows.forEach { row ->
                row.cells.forEach { cell ->
                    cell.blockId = row.blockId
                    cell.blockTitle = row.title?.title
                }
            }
            items.addAll(rows)
        }

        // An empty response yields an empty list.
        return items
    }
}

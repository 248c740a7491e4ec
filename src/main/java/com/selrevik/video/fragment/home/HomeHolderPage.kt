/*
 * Hosts a nested navigation graph inside a fragment. The graph resource, start destination and
 * arguments come from the fragment arguments on first creation and from saved state after that.
 * They are kept in three fields and written back on save. If the activity listens for destination
 * changes, it is registered on the child NavController while the view exists.
 */
package com.selrevik.video.fragment.home

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.selrevik.video.FSBaseFragment
import com.selrevik.video.databinding.FragmentHomeHolderBinding
import com.selrevik.video.olcs.R

class HomeHolderPage : FSBaseFragment<FragmentHomeHolderBinding>(R.layout.fragment_home_holder, FragmentHomeHolderBinding::bind) {

    var navGraph: Int = 0
    var navStart: Int = 0
    var navArgs: Bundle? = null

    /**
     * Looks up the child NavHostFragment on each access, so it fails if nav_container holds none.
     */
    val navController: NavController
        get() = (childFragmentManager.findFragmentById(R.id.nav_container) as NavHostFragment).navController

    override fun onDestroyView() {
        super.onDestroyView()
        (requireActivity() as? NavController.OnDestinationChangedListener)?.let {
            navController.removeOnDestinationChangedListener(it)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(NAV_GRAPH_KEY, navGraph)
        outState.putInt(NAV_START_KEY, navStart)
        outState.putBundle(NAV_ARGS_KEY, navArgs)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            // getInt yields 0 for a missing key, so the !! throws only when arguments itself is
            // null.
            navGraph = arguments?.getInt(NAV_GRAPH_KEY)!!
            navStart = arguments?.getInt(NAV_START_KEY)!!
            navArgs = arguments?.getBundle(NAV_ARGS_KEY)
        } else {
            navGraph = savedInstanceState.getInt(NAV_GRAPH_KEY)
            navStart = savedInstanceState.getInt(NAV_START_KEY)
            navArgs = savedInstanceState.getBundle(NAV_ARGS_KEY)
        }

        (requireActivity() as? NavController.OnDestinationChangedListener)?.let {
            navController.addOnDestinationChangedListener(it)
        }

        val graph = navController.navInflater.inflate(navGraph)
        // The index given to newInstance is used directly as the start destination id.
        graph.setStartDestination(navStart)
        navController.setGraph(graph, navArgs)
    }

    companion object {
        fun newInstance(index: Int): HomeHolderPage = HomeHolderPage().apply {
            arguments = bundleOf().apply {
                putInt(NAV_GRAPH_KEY, R.xml.nav_pages)
                putInt(NAV_START_KEY, index)
                putBundle(NAV_ARGS_KEY, null)
            }
        }

        const val DEFAULT_VALUE = 0

        private const val NAV_GRAPH_KEY = "nav_graph"
        private const val NAV_START_KEY = "nav_start"
        private const val NAV_ARGS_KEY = "nav_argue"
    }
}

/*
 * Lists persons from its own PersonGroupPickerViewModel and records picks in the activity's
 * ContactPickerViewModel. initData wires the list and starts a search with the current key. search
 * calls from the activity store the key and rerun the query only once the view exists, and every
 * pick change rebinds all rows so the ticks follow the shared state.
 */
package com.obsabex.oa.app.org

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.obsabex.oa.app.base.BaseFTViewBindFragment
import com.obsabex.oa.app.binding.FragmentPersonGroupPickerBinding

/**
 * The picker's page for persons: the persons found with the search key (all when it is empty); a
 * row picks the person.
 */
class PersonGroupPickerFragment : BaseFTViewBindFragment<PersonGroupPickerViewModel, FragmentPersonGroupPickerBinding>(
    PersonGroupPickerViewModel::class.java,
    FragmentPersonGroupPickerBinding::inflate
) {
    private val pickerViewModel by lazy {
        ViewModelProvider(requireActivity())[ContactPickerViewModel::class.java]
    }

    /**
     * The last key asked for; the first load and each pull-to-refresh reuse it.
     */
    private var key = ""

    private lateinit var adapter: ContactPickerAdapter

    override fun initData() {
        // Every row here is a person, so every row is pickable.
        adapter = ContactPickerAdapter({ true }, pickerViewModel::isPicked)
        binding.contactList.layoutManager = LinearLayoutManager(hostActivity)
        binding.contactList.adapter = adapter
        // The item is a PersonJson, so toggle stores it among the picked persons.
        adapter.setOnItemClickListener { _, _, position -> pickerViewModel.toggle(adapter.getItem(position)) }
        binding.swipeRefresh.setOnRefreshListener { viewModel.search(key) }
        viewModel.persons.observe(viewLifecycleOwner) { persons ->
            binding.swipeRefresh.isRefreshing = false
            adapter.setList(persons)
        }
        // Any change in picks, including one made on another page, rebinds all rows.
        pickerViewModel.picked.observe(viewLifecycleOwner) { adapter.notifyDataSetChanged() }
        binding.swipeRefresh.isRefreshing = true
        viewModel.search(key)
    }

    /** Shows the persons found with the key. */
    fun search(key: String) {
        this.key = key
        // Before the view exists the key is only kept; initData then searches with it.
        if (view != null) {
            viewModel.search(key)
        }
    }
}

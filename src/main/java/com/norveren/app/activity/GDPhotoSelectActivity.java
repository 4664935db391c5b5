/*
 * Shows a grid of the photo paths from "showing_list" and tracks the chosen paths in selectedList.
 * The same list object is handed to PhotoSelectAdapter, so both see every change. The OK button
 * text shows the number selected against maxSize and is refreshed through updateOkButton whenever
 * deselect removes a path. Missing lists default to empty, and the limit defaults to 1.
 */
package com.norveren.app.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;

import com.telvivia.app.R;
import com.norveren.app.adapter.PhotoSelectAdapter;

import java.util.ArrayList;

public class GDPhotoSelectActivity extends GDBaseActivity {
  private GridView photoGrid;

  private ArrayList<String> showingList;

  ArrayList<String> selectedList;

  private PhotoSelectAdapter photoAdapter;

  private Button okButton;

  int maxSize;

  /**
   * Removes only the first match and then stops, so a duplicated path would leave its other
   * copies.
   */
  private void removeItem(ArrayList<String> list, String path) {
    for (int i = 0; i < list.size(); i++) {
      if (list.get(i).equals(path)) {
        list.remove(i);
        break;
      }
    }
  }

  /**
   * Returns true only when the path was selected, and refreshes the button only in that case.
   */
  final boolean deselect(String path) {
    boolean removed = false;
    if (selectedList.contains(path)) {
      removeItem(selectedList, path);
      removed = true;
      updateOkButton();
    }
    return removed;
  }

  private void initViews() {
    initTitleBar(R.string.photo_select_title);
    photoGrid = (GridView) this.findViewById(R.id.myGrid);
    photoAdapter = new PhotoSelectAdapter(this, showingList, selectedList);
    photoGrid.setAdapter(photoAdapter);
    okButton = (Button) this.findViewById(R.id.ok_button);
    refreshOkButton();
  }

  final void updateOkButton() {
    // Fills the format with the selected count and the limit, for example 3 and 9.
    String buttonText = String.format(this.getString(R.string.photo_select_finish),
        selectedList.size(), maxSize);
    okButton.setText(buttonText);
  }

  private void refreshOkButton() {
    // After onCreate, selectedList is never null, so this only guards use before that point.
    if (selectedList != null) {
      updateOkButton();
    }
  }

  private void bindListeners() {
    photoAdapter.setListener(new PhotoSelectListener(this));
    okButton.setOnClickListener(new PhotoConfirmListener(this));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_photo_select);
    // Defaults to a single photo when no limit is passed.
    maxSize = this.getIntent().getIntExtra("select_max_size", 1);
    showingList = (ArrayList<String>) this.getIntent().getSerializableExtra("showing_list");
    selectedList = (ArrayList<String>) this.getIntent().getSerializableExtra("select_list");
    // Null lists are replaced with empty ones, so the adapter and the button text always get a
    // list.
    if (showingList == null) {
      showingList = new ArrayList<String>();
    }
    if (selectedList == null) {
      selectedList = new ArrayList<String>();
    }
    initViews();
    bindListeners();
  }
}

/*
 * Lists the device's photo folders from AppUtils.getPhotoFolders, one row per folder showing the
 * image count, the first image path and the folder name. Tapping a row opens GDPhotoSelectActivity
 * with that folder's images, the selection limit and any current selection. An OK result for
 * request 1000 is forwarded unchanged to this screen's caller, and this screen then closes.
 */
package com.norveren.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telvivia.app.R;
import com.norveren.app.adapter.AlbumAdapter;
import com.norveren.app.model.GDPhoto;
import com.norveren.app.util.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GDPhotoAlbumActivity extends GDBaseActivity implements AdapterView.OnItemClickListener {
  private int maxSelectSize;

  private ListView albumList;

  private AlbumAdapter albumAdapter;

  private List<String> selectedList;

  private List<GDPhoto> albums;

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
      this.setResult(Activity.RESULT_OK, data);
      this.finish();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Defaults to 0 when the caller passes no limit; it is forwarded as is.
    maxSelectSize = this.getIntent().getIntExtra("select_max_size", 0);
    // May be null; it is then not forwarded, and the select screen starts with an empty selection.
    selectedList = (List<String>) this.getIntent().getSerializableExtra("select_list");
    setContentView(R.layout.layout_album);
    initTitleBar(R.string.photo_album_title);
    albumList = (ListView) findViewById(R.id.listView1);
    albums = AppUtils.getPhotoFolders();
    List<HashMap<String, String>> albumData = new ArrayList<HashMap<String, String>>();
    // With no folders, the list stays empty and no clicks can occur.
    if (albums != null) {
      for (int i = 0; i < albums.size(); i++) {
        HashMap<String, String> album = new HashMap<String, String>();
        // The count and the unit string are concatenated, for example 12 images gives "12"
        // followed by the unit.
        album.put("album_count", albums.get(i).imagePaths.size() + getString(R.string.photo_count_unit));
        album.put("album_path", albums.get(i).imagePaths.get(0) == null ? null : albums.get(i).imagePaths.get(0));
        // Rows are built in albums order, which lets onItemClick use the list position as an index
        // into albums.
        album.put("album_name", albums.get(i).folderName);
        albumData.add(album);
      }
    }

    albumAdapter = new AlbumAdapter(this, albumData);
    albumList.setAdapter(albumAdapter);
    albumList.setOnItemClickListener(this);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Intent intent = new Intent(this, GDPhotoSelectActivity.class);
    intent.putExtra("showing_list", (Serializable) albums.get(position).imagePaths);
    intent.putExtra("select_max_size", maxSelectSize);
    if (selectedList != null) {
      intent.putExtra("select_list", (Serializable) selectedList);
    }
    // Request code 1000 must match the check in onActivityResult, or the selection would not be
    // passed back.
    this.startActivityForResult(intent, 1000);
  }
}

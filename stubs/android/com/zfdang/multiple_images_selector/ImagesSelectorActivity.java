// Stand-in for the multiple-images-selector library, which no registry serves: a small working
// picker. Lists the images on shared storage of at least "selector_min_image_size" bytes, starts
// with "selector_initial_selected_list" checked, lets the user check up to
// "selector_max_image_number" of them and returns their paths in "selector_results". No camera.
package com.zfdang.multiple_images_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagesSelectorActivity extends Activity {
    private final List<String> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int max = intent.getIntExtra("selector_max_image_number", 9);
        // Walks the files under external storage instead of querying MediaStore as the library
        // does, so only files found there that end in .jpg, .jpeg or .png are listed.
        find(Environment.getExternalStorageDirectory(), intent.getIntExtra("selector_min_image_size", 0));
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, images));
        ArrayList<String> initial = intent.getStringArrayListExtra("selector_initial_selected_list");
        for (int i = 0; i < images.size(); i++) {
            list.setItemChecked(i, initial != null && initial.contains(images.get(i)));
        }
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (list.getCheckedItemCount() > max) {
                list.setItemChecked(position, false);
                Toast.makeText(this, "At most " + max + " images", Toast.LENGTH_SHORT).show();
            }
        });
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(v -> {
            ArrayList<String> results = new ArrayList<>();
            for (int i = 0; i < images.size(); i++) {
                if (list.isItemChecked(i)) results.add(images.get(i));
            }
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("selector_results", results));
            finish();
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(done);
        layout.addView(list);
        setContentView(layout);
    }

    private void find(File dir, int minSize) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) find(file, minSize);
            else if ((name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) && file.length() >= minSize) {
                images.add(file.getPath());
            }
        }
    }
}

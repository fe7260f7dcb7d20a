/*
 * Builds a three-column grid of shape words, read once in the constructor from a JSON file in the
 * public shape-word directory. Gson parses the file into groups, and every word of every group
 * goes, in order, into two parallel lists. The entities are kept for clicks and their texts are
 * shown by a plain ArrayAdapter. A tap passes the entity at the tapped position to the listener,
 * if one is set, and a missing file leaves the grid empty.
 */
package com.ixnetor.community.ui.view.shapeword;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.google.gson.Gson;
import com.ixnetor.community.utils.FileDirManager;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * 艺术字面板：列出已下载的艺术字文件（shape_word_file.json）里的所有艺术字，点一个交给监听者
 */
public class ShapeWordLayout extends GridView {

    public interface OnWordClickListener {
        void onWordClick(ShapeWordEntity.EmoticonsEntity word);
    }

    private final List<ShapeWordEntity.EmoticonsEntity> words = new ArrayList<>();
    private OnWordClickListener listener;

    public ShapeWordLayout(Context context) {
        this(context, null);
    }

    public ShapeWordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(3);
        File file = new File(FileDirManager.getPublicDir(FileDirManager.PubDirType.PUB_SHAPE_WORD), ShapeWordFileOperateUtils.SHAPW_WORD_FILE);
        List<String> texts = new ArrayList<>();
        if (file.exists()) {
            try (Reader reader = new FileReader(file)) {
                ShapeWordEntityContainer container = new Gson().fromJson(reader, ShapeWordEntityContainer.class);
                for (ShapeWordEntity type : container.getEmoResult()) {
                    for (ShapeWordEntity.EmoticonsEntity word : type.getEmoticons()) {
                        words.add(word);
                        texts.add(word.getEword());
                    }
                }
            } catch (Exception e) {
                // Any read or parse failure empties both lists together, so a half-read file never
                // leaves texts and words out of step, and the grid then shows nothing.
                words.clear();
                texts.clear();
            }
        }
        setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, texts));
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // Grid positions match indexes in words because both lists were filled in the
                    // same order by the same loop.
                    listener.onWordClick(words.get(position));
                }
            }
        });
    }

    public void setWordItemClick(OnWordClickListener listener) {
        this.listener = listener;
    }
}

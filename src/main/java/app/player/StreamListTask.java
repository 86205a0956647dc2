package app.player;

import com.selvara.player2030.data.models.StreamItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Kind 11: after a full ("all") stream list of a type arrives, it is split by category id into
 * the memory cache under "type_categoryId", so opening a category later needs no request and no
 * scan. Categories already cached are left alone.
 */
public final class StreamListTask implements Runnable {
    public final List items;
    public final int kind;
    public final String type;

    public StreamListTask(ArrayList items, int kind, String type) {
        this.items = items;
        this.kind = kind;
        this.type = type;
    }

    @Override
    public final void run() {
        Map<String, List<StreamItem>> byCategory = new LinkedHashMap<>();
        for (Object obj : items) {
            StreamItem item = (StreamItem) obj;
            String categoryId = item.getCategoryId();
            if (categoryId == null || categoryId.isEmpty()) {
                continue;
            }
            List<StreamItem> list = byCategory.get(categoryId);
            if (list == null) {
                list = new ArrayList<>();
                byCategory.put(categoryId, list);
            }
            list.add(item);
        }
        for (Map.Entry<String, List<StreamItem>> entry : byCategory.entrySet()) {
            PlaylistApi.streamCache.putIfAbsent(type + "_" + entry.getKey(), entry.getValue());
        }
    }
}

/*
 * Replays broadcast entries saved as a JSON list under "loopBroadCast" in SharedPrefs. Each entry
 * is posted to EventBus, followed by a wait of its inter seconds. The whole list repeats until
 * setRunning(false) clears running.
 */
package com.ixnetor.community.service;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnetor.community.entity.LoopBroadcastBean.RadioEntity;
import com.ixnetor.community.utils.Logger;
import com.ixnetor.community.utils.SharedPrefs;
import com.ixnetor.community.utils.TextUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

public class LoopBroadcastTask implements Runnable {
	public boolean running;

	@Override
	public void run() {
		running = true;
		try {
			String broadcastStr = SharedPrefs.getString("loopBroadCast");
			// 有已保存的广播时，按各自的间隔循环发送
			if (!TextUtil.isBlank(broadcastStr)) {
				Gson gson = new Gson();
				List<RadioEntity> localBroadcast = gson.fromJson(broadcastStr, new TypeToken<List<RadioEntity>>() {
				}.getType());
				if (localBroadcast != null && localBroadcast.size() != 0) {
					while (running) {
						for (RadioEntity entity : localBroadcast) {
                            // Checked per entry, so a stop takes effect after the current sleep
                            // rather than after the whole list.
                            if (!running) break;
							EventBus.getDefault().post(entity);
							Logger.logWarn("发送循环广播");
							// inter is in seconds, so an entry with inter 5 waits 5000 ms; an
							// interrupt throws here, is caught below and ends run.
							Thread.sleep(entity.inter * 1000);
						}
					}
					Logger.logWarn("循环标识" + running);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public boolean isRunning() {
		return running;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

}

package com.lenovo.yidian.client.cinema.vod;

import android.os.Handler;
import android.os.Message;

class SearchHandler extends Handler {

	final SearchFragment owner;
	
	SearchHandler(SearchFragment owner) {
		this.owner = owner;
	}
	
    @Override  
    public void handleMessage(Message msg) {
        // Any message cancels the idle search task and then asks for suggestions for the search box's
        // current text when it is not empty.
        if (owner.idleSearchTask != null) {
        	owner.idleSearchTask.cancel();
        }
        
        if (owner.searchBox != null && !"".equals(owner.searchBox.getText().toString())) {
            String name = owner.searchBox.getText().toString();
            owner.loadSuggestions(name);
        }
    }
};

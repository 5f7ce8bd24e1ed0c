// Stand-in for the Umeng push SDK: a pushed message; extra holds the sender's own keys (here "type", "id", "tid", "vid").
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
    public String msg_id;
    public String title;
    public String text;
    public Map<String, String> extra = new HashMap<>();
}

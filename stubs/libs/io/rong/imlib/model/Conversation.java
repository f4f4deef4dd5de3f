// Stand-in for the RongCloud IM SDK's Conversation: only its ConversationType, whose names go
// into the conversation list and conversation Uris.
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        GROUP("group"),
        SYSTEM("system");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}

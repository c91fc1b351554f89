package com.braritor.xxt.mine.message.common.event;

/**
 * ClassName:NewMessageReceivedEvent
 * Function: 有新消息一条
 */

public class NewMessageReceivedEvent {
}

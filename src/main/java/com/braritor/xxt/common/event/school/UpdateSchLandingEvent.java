/*
 * An empty class with no fields or methods; an instance holds no data.
 */
package com.braritor.xxt.common.event.school;

public class UpdateSchLandingEvent {
}

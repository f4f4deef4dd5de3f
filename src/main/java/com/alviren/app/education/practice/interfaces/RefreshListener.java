/*
 * No-argument refresh callback that passes no data to the implementer.
 */
package com.alviren.app.education.practice.interfaces;

public interface RefreshListener {

   void refresh();
}

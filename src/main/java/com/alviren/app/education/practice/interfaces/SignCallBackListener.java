/*
 * Single callback, onClickView, that hands the implementer one SignVo.
 */
package com.alviren.app.education.practice.interfaces;

import com.alviren.app.education.practice.vo.SignVo;

public interface SignCallBackListener {
   void onClickView(SignVo sign);
}

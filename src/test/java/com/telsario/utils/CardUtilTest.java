package com.telsario.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CardUtilTest {
  @Test
  public void cardNumberKeepsFirstAndLastFour() {
    assertEquals("6222 **** **** 0123", CardUtil.getCardNo("6222021234560123"));
  }
}

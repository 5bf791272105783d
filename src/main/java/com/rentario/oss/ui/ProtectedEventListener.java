package com.rentario.oss.ui;
public abstract class ProtectedEventListener implements java.awt.event.ActionListener {}

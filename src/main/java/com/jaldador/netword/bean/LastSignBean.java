package com.jaldador.netword.bean;

public class LastSignBean {
}

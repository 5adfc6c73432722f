package com.brataren.fanyiruanjian.core.mvp;

public interface BaseModel {
}

package com.brataren.fanyiruanjian.pay.entity;

import java.util.List;

/**
 * 商品（会员）列表
 */
public class ProductBean {
    private boolean success;
    private List<ResultDTO> result;

    public boolean getSuccess() {
        return success;
    }

    public List<ResultDTO> getResult() {
        return result;
    }

    public static class ResultDTO {
        private String productId;
        private String name;
        private int amount;//金额
        private String price;//原价
        private String discountPrice;//折扣价

        public String getProductId() {
            return productId;
        }

        public String getName() {
            return name;
        }

        public int getAmount() {
            return amount;
        }

        public String getPrice() {
            return price;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }
    }
}

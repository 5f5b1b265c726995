/*
 * Immutable value holding a product type, created only through its builder, which requires the
 * type to be set.
 */
package unnamed;

public final class Product {
    private final String productType;

    Product(Builder builder) {
        this.productType = builder.productType;
    }

    public static Builder builder() {
        return new Builder();
    }

    public final String getProductType() {
        return productType;
    }

    public static class Builder {
        private String productType;

        /**
         * Package-private, so callers outside the package obtain builders through
         * Product.builder().
         */
        Builder() {
        }

        public Builder setProductType(String productType) {
            this.productType = productType;
            return this;
        }

        public Product build() {
            // Only null is rejected, so an empty string passes.
            if (productType == null) {
                throw new IllegalArgumentException("Product type must be set");
            }
            return new Product(this);
        }
    }
}

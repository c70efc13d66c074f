package unnamed;

/**
 * Class {@code Record} holding an id and a name, created through its {@link Builder}.
 */
public final class Record {
    /**
     * The fields are public, so a built Record can still be changed afterwards.
     */
    public int id;
    public String name;

    /**
     * Return a new Builder for this type.
     */
    public static Builder builder() {
        return new Builder();
    }

    /** @return the id. */
    public final int getId() {
        return id;
    }

    /**
     * Builder to create a Record instance.
     */
    public static class Builder {
        public int id;
        /**
         * name defaults to "" and id to 0, so build() without setters gives an empty name.
         * setName(null) still stores null.
         */
        public String name = "";

        public Builder() {}

        public Builder setId(int val) {
            id = val;
            return this;
        }

        public Builder setName(String val) {
            name = val;
            return this;
        }

        /**
         * Construct a Record instance from the contents of this Builder.
         */
        public Record build() {
            // Every call returns a new Record, so one Builder can build several.
            Record record = new Record();
            record.id = id;
            record.name = name;
            return record;
        }
    }
}

package cielo.products.repository.local.realm;

import cielo.products.domain.Category;

/**
 * Read-only snapshot of a RealmCategory, copied once at construction. A product whose category
 * link is empty gets a category with no id and no name.
 */
public class UnmodifiableCategory implements Category {

    private final String id;
    private final String name;

    UnmodifiableCategory(final RealmCategory realmCategory) {
        this.id = realmCategory == null ? null : realmCategory.getId();
        this.name = realmCategory == null ? null : realmCategory.getName();
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }
}

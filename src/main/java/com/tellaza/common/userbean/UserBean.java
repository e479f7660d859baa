/*
 * Holds a user profile as plain mutable data: customer, parent customer, location, contact, duty,
 * business, saler and authorization fields, plus a token and a few integer codes. Each setter
 * stores its argument as given, null included, and each getter returns the stored value, so
 * nothing here is derived or validated. The fields carry no access modifier, so other classes in
 * this package can read or write them directly without the accessors. toString renders almost
 * every field into a single line.
 */
package com.tellaza.common.userbean;

/**
 * @ Note：个人信息
 */
public class UserBean {

    /**
     * No field is private, so any class in com.tellaza.common.userbean can assign one directly.
     * Renaming or retyping a field therefore touches those direct uses as well as its getter, its
     * setter and its toString entry.
     */
    String customerName;
    String customerCode;
    /**
     * customerId is a String while custUserId below is an int; both have accessors, but neither
     * appears in toString.
     */
    String customerId;
    /**
     * As a primitive, custUserId reads 0 until it is set, so an unset value cannot be told apart
     * from a stored 0.
     */
    int custUserId;
    String province;
    String city;
    String customerLocation;
    /**
     * account is stored separately from telephone and email; setting one never updates the others.
     */
    String account;
    String type;
    String token;
    String parentCustomerCode;
    String parentCustomerName;
    String customerOfficeCode;
    String enCode;
    /**
     * roleCodes is a single String; this class does not split it into separate codes.
     */
    String roleCodes;
    String lechengAuthPermission;
    /**
     * retailerInvalidAuditOpinion and retailerMark are free-form Strings with no length or content
     * check.
     */
    String retailerInvalidAuditOpinion;
    String completeIdCard;
    String retailerMark;
    /**
     * Several values come as a name and id pair, for example street/streetId, farea/fareaId,
     * dutyId/dutyName and salerId/salerName. Each side is stored independently, with no check that
     * the two agree.
     */
    String street;
    String streetId;
    String improveStreet;
    String address;
    String fareaId;
    String farea;
    String crmcode;
    /**
     * accountRole, isPrimary and approveStatus are primitive ints, so each defaults to 0 on a new
     * instance and can never be null.
     */
    int accountRole;
    /**
     * isPrimary is an int, not a boolean, so its accessors are getIsPrimary and setIsPrimary. It
     * holds whatever integer the setter receives.
     */
    int isPrimary;
    String dutyId;
    String telephone;
    String realName;
    /**
     * createDate and lastVisit are kept as Strings with no date parsing or format check, so they
     * hold exactly the text the setter was given.
     */
    String createDate;
    String description;
    String lastVisit;
    String email;
    String dutyName;
    String businessId;
    String businessName;
    String businessEmail;
    String salerId;
    String salerName;
    String salerEmail;
    /**
     * The authorization city and province are held apart from city and province above, so the two
     * sets can differ.
     */
    String authorizeCityId;
    String authorizeCity;
    String authorizeProvinceId;
    String authorizeProvince;
    int approveStatus;

    /**
     * Getters follow, sorted by property name, and then setters in the same order; each one
     * returns or assigns a single field.
     */
    public String getAccount() {
        return account;
    }

    public int getAccountRole() {
        return accountRole;
    }

    public String getAddress() {
        return address;
    }

    public int getApproveStatus() {
        return approveStatus;
    }

    public String getAuthorizeCity() {
        return authorizeCity;
    }

    public String getAuthorizeCityId() {
        return authorizeCityId;
    }

    public String getAuthorizeProvince() {
        return authorizeProvince;
    }

    public String getAuthorizeProvinceId() {
        return authorizeProvinceId;
    }

    public String getBusinessEmail() {
        return businessEmail;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getCity() {
        return city;
    }

    public String getCompleteIdCard() {
        return completeIdCard;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCrmcode() {
        return crmcode;
    }

    /**
     * Returns 0 if setCustUserId has never been called, because the int field starts at 0.
     */
    public int getCustUserId() {
        return custUserId;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerLocation() {
        return customerLocation;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerOfficeCode() {
        return customerOfficeCode;
    }

    public String getDescription() {
        return description;
    }

    public String getDutyId() {
        return dutyId;
    }

    public String getDutyName() {
        return dutyName;
    }

    public String getEmail() {
        return email;
    }

    public String getEnCode() {
        return enCode;
    }

    public String getFarea() {
        return farea;
    }

    public String getFareaId() {
        return fareaId;
    }

    public String getImproveStreet() {
        return improveStreet;
    }

    /**
     * Returns the raw integer; this class gives no meaning to particular values.
     */
    public int getIsPrimary() {
        return isPrimary;
    }

    public String getLastVisit() {
        return lastVisit;
    }

    public String getLechengAuthPermission() {
        return lechengAuthPermission;
    }

    public String getParentCustomerCode() {
        return parentCustomerCode;
    }

    public String getParentCustomerName() {
        return parentCustomerName;
    }

    public String getProvince() {
        return province;
    }

    public String getRealName() {
        return realName;
    }

    public String getRetailerInvalidAuditOpinion() {
        return retailerInvalidAuditOpinion;
    }

    public String getRetailerMark() {
        return retailerMark;
    }

    public String getRoleCodes() {
        return roleCodes;
    }

    public String getSalerEmail() {
        return salerEmail;
    }

    public String getSalerId() {
        return salerId;
    }

    public String getSalerName() {
        return salerName;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetId() {
        return streetId;
    }

    public String getTelephone() {
        return telephone;
    }

    /**
     * Returns the token exactly as it was last stored; nothing in this class refreshes or clears
     * it.
     */
    public String getToken() {
        return token;
    }

    public String getType() {
        return type;
    }

    /**
     * Setters assign without copying or checking, so passing null clears that String field, and a
     * later call replaces the earlier value.
     */
    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccountRole(int accountRole) {
        this.accountRole = accountRole;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Stores any int as approveStatus; there is no range check.
     */
    public void setApproveStatus(int approveStatus) {
        this.approveStatus = approveStatus;
    }

    public void setAuthorizeCity(String authorizeCity) {
        this.authorizeCity = authorizeCity;
    }

    public void setAuthorizeCityId(String authorizeCityId) {
        this.authorizeCityId = authorizeCityId;
    }

    public void setAuthorizeProvince(String authorizeProvince) {
        this.authorizeProvince = authorizeProvince;
    }

    public void setAuthorizeProvinceId(String authorizeProvinceId) {
        this.authorizeProvinceId = authorizeProvinceId;
    }

    public void setBusinessEmail(String businessEmail) {
        this.businessEmail = businessEmail;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCompleteIdCard(String completeIdCard) {
        this.completeIdCard = completeIdCard;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCrmcode(String crmcode) {
        this.crmcode = crmcode;
    }

    /**
     * Any int is accepted, including 0 and negative values.
     */
    public void setCustUserId(int custUserId) {
        this.custUserId = custUserId;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCustomerLocation(String customerLocation) {
        this.customerLocation = customerLocation;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerOfficeCode(String customerOfficeCode) {
        this.customerOfficeCode = customerOfficeCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDutyId(String dutyId) {
        this.dutyId = dutyId;
    }

    public void setDutyName(String dutyName) {
        this.dutyName = dutyName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEnCode(String enCode) {
        this.enCode = enCode;
    }

    public void setFarea(String farea) {
        this.farea = farea;
    }

    public void setFareaId(String fareaId) {
        this.fareaId = fareaId;
    }

    public void setImproveStreet(String improveStreet) {
        this.improveStreet = improveStreet;
    }

    /**
     * Any int is stored; the value is not limited to 0 and 1.
     */
    public void setIsPrimary(int isPrimary) {
        this.isPrimary = isPrimary;
    }

    public void setLastVisit(String lastVisit) {
        this.lastVisit = lastVisit;
    }

    public void setLechengAuthPermission(String lechengAuthPermission) {
        this.lechengAuthPermission = lechengAuthPermission;
    }

    public void setParentCustomerCode(String parentCustomerCode) {
        this.parentCustomerCode = parentCustomerCode;
    }

    public void setParentCustomerName(String parentCustomerName) {
        this.parentCustomerName = parentCustomerName;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRetailerInvalidAuditOpinion(String retailerInvalidAuditOpinion) {
        this.retailerInvalidAuditOpinion = retailerInvalidAuditOpinion;
    }

    public void setRetailerMark(String retailerMark) {
        this.retailerMark = retailerMark;
    }

    public void setRoleCodes(String roleCodes) {
        this.roleCodes = roleCodes;
    }

    public void setSalerEmail(String salerEmail) {
        this.salerEmail = salerEmail;
    }

    public void setSalerId(String salerId) {
        this.salerId = salerId;
    }

    public void setSalerName(String salerName) {
        this.salerName = salerName;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setStreetId(String streetId) {
        this.streetId = streetId;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * type is a free String, and no set of allowed values is enforced.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Builds one line that starts with UserBean{ and lists the fields in declaration order, with
     * String values in single quotes and ints bare. For example, city Lima and accountRole 2 print
     * as city='Lima' and accountRole=2. A null String prints as the text null inside the quotes,
     * as in city='null'. customerId and custUserId are left out, so two beans that differ only in
     * those fields print the same.
     */
    @Override
    public String toString() {
        return "UserBean{" +
                "customerName='" + customerName + '\'' +
                ", customerCode='" + customerCode + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", customerLocation='" + customerLocation + '\'' +
                ", account='" + account + '\'' +
                ", type='" + type + '\'' +
                ", token='" + token + '\'' +
                ", parentCustomerCode='" + parentCustomerCode + '\'' +
                ", parentCustomerName='" + parentCustomerName + '\'' +
                ", customerOfficeCode='" + customerOfficeCode + '\'' +
                ", enCode='" + enCode + '\'' +
                ", roleCodes='" + roleCodes + '\'' +
                ", lechengAuthPermission='" + lechengAuthPermission + '\'' +
                ", retailerInvalidAuditOpinion='" + retailerInvalidAuditOpinion + '\'' +
                ", completeIdCard='" + completeIdCard + '\'' +
                ", retailerMark='" + retailerMark + '\'' +
                ", street='" + street + '\'' +
                ", streetId='" + streetId + '\'' +
                ", improveStreet='" + improveStreet + '\'' +
                ", address='" + address + '\'' +
                ", fareaId='" + fareaId + '\'' +
                ", farea='" + farea + '\'' +
                ", crmcode='" + crmcode + '\'' +
                ", accountRole=" + accountRole +
                ", isPrimary=" + isPrimary +
                ", dutyId='" + dutyId + '\'' +
                ", telephone='" + telephone + '\'' +
                ", realName='" + realName + '\'' +
                ", createDate='" + createDate + '\'' +
                ", description='" + description + '\'' +
                ", lastVisit='" + lastVisit + '\'' +
                ", email='" + email + '\'' +
                ", dutyName='" + dutyName + '\'' +
                ", businessId='" + businessId + '\'' +
                ", businessName='" + businessName + '\'' +
                ", businessEmail='" + businessEmail + '\'' +
                ", salerId='" + salerId + '\'' +
                ", salerName='" + salerName + '\'' +
                ", salerEmail='" + salerEmail + '\'' +
                ", authorizeCityId='" + authorizeCityId + '\'' +
                ", authorizeCity='" + authorizeCity + '\'' +
                ", authorizeProvinceId='" + authorizeProvinceId + '\'' +
                ", authorizeProvince='" + authorizeProvince + '\'' +
                ", approveStatus=" + approveStatus +
                '}';
    }
}
